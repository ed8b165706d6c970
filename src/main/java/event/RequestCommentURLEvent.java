/*
 * Carries a pick id; the constructor parameter pickUid fills the field pickId.
 */
package event;

public class RequestCommentURLEvent {

    public String pickId;
    public RequestCommentURLEvent(String pickUid){
        this.pickId = pickUid;
    }
}
