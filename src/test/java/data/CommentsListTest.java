/*
 * Writes a CommentsList into a Parcel, rewinds it and rebuilds the comment with CREATOR, then
 * checks that every field survives the round trip.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The comments the comment screen shows, as a Parcel carries them.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsListTest {

    @Test
    public void aCommentSurvivesAParcel() {
        // The arguments are text, author uid, date and author name; getUserimg returns the uid.
        CommentsList comment = new CommentsList("Nice one", "7", "2015-03-01T09:00:00Z", "Ann Lee");
        Parcel parcel = Parcel.obtain();
        comment.writeToParcel(parcel, 0);
        // The position is set back to 0; otherwise createFromParcel would read from the end of
        // what was written.
        parcel.setDataPosition(0);
        CommentsList read = CommentsList.CREATOR.createFromParcel(parcel);
        assertEquals("Nice one 7 Ann Lee", read.getUserComment() + " " + read.getUserimg() + " " + read.getUserAuthorName());
        // The time arrives already written as an age.
        assertEquals(comment.getUserTimeStamp(), read.getUserTimeStamp());
        // The date lies far in the past, so the age reads in days.
        assertTrue(read.getUserTimeStamp().endsWith(" days ago"));
    }
}
