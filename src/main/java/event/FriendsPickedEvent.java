/*
 * Carries the picked FaceBookUser list; the constructor replaces the initial empty list with the
 * reference it is given.
 */
package event;

import data.FaceBookUser;

import java.util.ArrayList;

public class FriendsPickedEvent {

    public ArrayList<FaceBookUser> friends = new ArrayList<FaceBookUser>();
    public FriendsPickedEvent(ArrayList<FaceBookUser> friends){
        this.friends = friends;
    }
}
