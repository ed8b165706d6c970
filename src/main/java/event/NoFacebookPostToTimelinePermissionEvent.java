/*
 * Carries one flag, isPublic, together with the missing-permission signal.
 */
package event;

public class NoFacebookPostToTimelinePermissionEvent {

    public boolean isPublic;

    public NoFacebookPostToTimelinePermissionEvent(boolean isPublic) {
        this.isPublic = isPublic;
    }
}
