/*
 * Carries a list of CommentsList items; the constructor replaces the empty initial list, so a null
 * argument leaves the field null.
 */
package event;

import data.CommentsList;

import java.util.ArrayList;

public class GotCommentsListEvent {

    public ArrayList<CommentsList> userCommentsList = new ArrayList<CommentsList>();
    public GotCommentsListEvent(ArrayList<CommentsList> userComments){
        this.userCommentsList = userComments;
    }
}
