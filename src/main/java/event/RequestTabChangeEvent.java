/*
 * Carries one flag, shouldHide, that goes with a tab change request.
 */
package event;

public class RequestTabChangeEvent {

    public boolean shouldHide;

    public RequestTabChangeEvent(boolean shouldHide) {
        this.shouldHide = shouldHide;
    }
}
