/*
 * Carries one isSuccess flag, stored exactly as the constructor receives it.
 */
package event;

public class RectionEvent {

    public boolean isSuccess;

    public RectionEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
