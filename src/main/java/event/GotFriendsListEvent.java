/*
 * Carries two friend lists, one of FaceBookUser and one of FaceBookUserAll, stored as given.
 */
package event;

import data.FaceBookUser;
import data.FaceBookUserAll;

import java.util.ArrayList;

public class GotFriendsListEvent {

    public ArrayList<FaceBookUser> faceBookUsersList = new ArrayList<FaceBookUser>();
    public ArrayList<FaceBookUserAll> faceBookUsersListAll = new ArrayList<FaceBookUserAll>();

    /**
     * The parameter faceBookUsersAllList fills the field faceBookUsersListAll, and both initial
     * empty lists are replaced.
     */
    public GotFriendsListEvent(ArrayList<FaceBookUser> faceBookUsersList, ArrayList<FaceBookUserAll> faceBookUsersAllList) {
        this.faceBookUsersList = faceBookUsersList;
        this.faceBookUsersListAll = faceBookUsersAllList;
    }
}
