/*
 * End-to-end Robolectric tests of commenting. They use support.App helpers to send picks, log
 * users in, find fragments, poll for conditions and follow started activities. In the first test a
 * reader comments on an inbox pick, the comment count shows on the main screen, and the sender
 * reads the comment from the outbox. In the second test an expired token must end in an error
 * toast with the spinner stopped.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.bradevex.preeboapp.R;

import data.CommentsList;

import fragment.FeedListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import support.App;

/**
 * The reader comments on a friend's pick from the inbox; the friend sees the comment.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Before
    public void setUp() {
        // Clears the shared app and server state, so each test starts without tokens or picks.
        App.reset();
    }

    @Test
    public void theReaderCommentsAndTheFriendSeesIt() throws Exception {
        // The sender 50101 picks the URL for reader 50102, so the reader's inbox will have one
        // row.
        App.sendPick("50101", "Cat Sender", "50102", "Dan Reader", "http://example.org/c");
        ActivityController<MainActivity> main = App.logIn("50102", "Dan Reader");
        final FeedListFragment inbox = App.find(main.get(), FeedListFragment.class);
        // waitUntil polls until the condition holds; the row appears only after the feed has
        // loaded.
        App.waitUntil(() -> inbox.getListView().getChildCount() == 1);
        inbox.getListView().getChildAt(0).findViewById(R.id.commenticon).performClick();
        final ActivityController<CommentActivity> comments = App.next(main, CommentActivity.class);
        // The title shown is "Title of " followed by the picked URL.
        assertEquals("Title of http://example.org/c", comments.get().urlLoaderText1.getText().toString());
        // A pick that has no comments shows the nocomments view.
        App.waitUntil(() -> comments.get().nocomments.getVisibility() == View.VISIBLE);
        // An empty comment is refused before anything is sent.
        comments.get().sendcomment.performClick();
        // This toast uses a custom layout, so toastText reads its text view.
        assertEquals("Please add your comment", toastText());
        comments.get().writecomment.setText("Nice one");
        comments.get().sendcomment.performClick();
        // Both conditions are needed: the list shows the comments and the spinner has stopped, so
        // the answer has been handled.
        App.waitUntil(() -> comments.get().listofcomments.getVisibility() == View.VISIBLE && comments.get().progressbar.getVisibility() == View.GONE);
        assertEquals("Comment Added", toastText());
        assertEquals(1, comments.get().adapter.getCount());
        // The text box is emptied once the comment is added.
        assertEquals("", comments.get().writecomment.getText().toString());
        // An answer's callback that throws is only logged by android-query.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AQuery")) {
            assertFalse(item.msg, item.msg.startsWith("reporting"));
        }

        // The screen's back button opens the main screen again: the row counts the comment.
        comments.get().getSupportActionBar().getCustomView().findViewById(R.id.imagebutton1).performClick();
        // The old main screen is destroyed, so the count is read from the new one that the back
        // button started.
        main.destroy();
        main = App.next(comments, MainActivity.class);
        assertEquals("1", commentCountOfFirstRow(App.find(main.get(), FeedListFragment.class)));
        // The reader's screen goes through its full lifecycle before the sender logs in.
        main.pause().stop().destroy();

        // The friend opens the comments of the pick in the outbox.
        main = App.logInAgain("50101", "Cat Sender");
        // The outbox menu item opens OutBoxActivity, which lists the sender's picks.
        shadowOf(main.get()).clickMenuItem(R.id.outbox);
        ActivityController<OutBoxActivity> outbox = App.next(main, OutBoxActivity.class);
        final fragment.OBoxFeedListFragment sent = App.find(outbox.get(), fragment.OBoxFeedListFragment.class);
        assertEquals("1", commentCountOfFirstRow(sent));
        sent.getListView().getChildAt(0).findViewById(R.id.commenticon).performClick();
        final ActivityController<CommentActivity> seen = App.next(outbox, CommentActivity.class);
        // The adapter is awaited too, because userCommentslist is read right after.
        App.waitUntil(() -> seen.get().adapter != null && seen.get().listofcomments.getVisibility() == View.VISIBLE);
        CommentsList comment = seen.get().userCommentslist.get(0);
        // The text and the author are joined, so one assertion checks both.
        assertEquals("Nice one Dan Reader", comment.getUserComment() + " " + comment.getUserAuthorName());
    }

    @Test
    public void aFailedLoadStopsTheSpinner() throws Exception {
        App.sendPick("50111", "Eli Sender", "50112", "Fin Reader", "http://example.org/f");
        ActivityController<MainActivity> main = App.logIn("50112", "Fin Reader");
        final FeedListFragment inbox = App.find(main.get(), FeedListFragment.class);
        App.waitUntil(() -> inbox.getListView().getChildCount() == 1);
        // The session has expired on the server.
        App.app().saveBradevexAccessToken("expired");
        inbox.getListView().getChildAt(0).findViewById(R.id.commenticon).performClick();
        final ActivityController<CommentActivity> comments = App.next(main, CommentActivity.class);
        App.waitUntil(() -> comments.get().progressbar.getVisibility() == View.GONE);
        // This error uses a plain toast, so its text is read directly and not through toastText.
        assertEquals("Error Occured...", ShadowToast.getTextOfLatestToast());
    }

    private static String commentCountOfFirstRow(final android.support.v4.app.ListFragment list) throws Exception {
        // The row can appear before its count is filled in, so the count text must also be
        // non-empty.
        App.waitUntil(() -> list.getListView().getChildCount() == 1 && ((TextView) list.getListView().getChildAt(0).findViewById(R.id.commentcount)).getText().length() > 0);
        return ((TextView) list.getListView().getChildAt(0).findViewById(R.id.commentcount)).getText().toString();
    }

    private static String toastText() {
        // The latest toast must have a custom view holding custom_toast_text; otherwise this
        // lookup fails.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_text)).getText().toString();
    }
}
