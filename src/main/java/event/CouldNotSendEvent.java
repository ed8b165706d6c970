/*
 * Carries one flag, isPublic, together with the failed-send signal.
 */
package event;

public class CouldNotSendEvent {

    public boolean isPublic;

    public CouldNotSendEvent(boolean isPublic){
        this.isPublic = isPublic;
    }
}
