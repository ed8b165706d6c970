/*
 * Checks the inbox list's rows, paging and pull-to-refresh. Picks are created beforehand with
 * App.sendPick, and a comment is posted straight to the server with App.post partway through. The
 * reader then logs in with App.logIn, and every check on loaded data first polls with
 * App.waitUntil, because loads finish asynchronously. The text and scrollTo helpers are
 * package-visible and are reused by the outbox tests.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import activity.MainActivity;

import com.bradevex.preeboapp.R;

import data.HandPickedNews;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import support.App;

/**
 * The inbox, from the app's start against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedListFragmentTest {

    @Before
    public void setUp() {
        App.reset();
    }

    @Test
    public void theInboxShowsAFriendsPicksPageByPageAndReloadsOnAPull() throws Exception {
        // Twelve picks are two more than the first page of ten. The first load shows 10, reaching
        // position 9 fetches the remaining 2 for a total of 12, and reaching position 11 must
        // fetch nothing.
        for (int i = 1; i <= 12; i++) {
            App.sendPick("40001", "Ann Lee", "40002", "Bob Ray", "http://example.org/a" + i);
        }
        ActivityController<MainActivity> main = App.logIn("40002", "Bob Ray");
        final FeedListFragment inbox = App.find(main.get(), FeedListFragment.class);
        final ListView list = inbox.getListView();
        // Waits until rows are drawn and the first row's comment count reads 0, so the assertions
        // below see a finished row.
        App.waitUntil(() -> list.getChildCount() > 1 && text(list.getChildAt(0), R.id.commentcount).equals("0"));
        assertEquals(10, inbox.feedAdapter.getCount());
        View row = list.getChildAt(0);
        // The newest pick, a12, sits at the top of the list.
        assertEquals("Title of http://example.org/a12", text(row, R.id.news_title));
        assertEquals("example.org", text(row, R.id.news_source));
        assertEquals("Ann Lee", text(row.findViewById(R.id.first_user_layout), R.id.user_name));
        assertEquals("Read this", text(row, R.id.comment_text));
        assertEquals(View.VISIBLE, row.findViewById(R.id.lock_image).getVisibility());

        // The end of the list fetches the next page; the end of the last page fetches nothing.
        scrollTo(list, 9);
        // Position 9 is the last row of the first page; reaching it loads the second page.
        App.waitUntil(() -> inbox.feedAdapter.getCount() == 12);
        scrollTo(list, 11);
        assertEquals(12, inbox.feedAdapter.getCount());
        // The oldest pick, a1, ends up last at index 11.
        assertEquals("Title of http://example.org/a1", inbox.feedAdapter.handPickedNewsArray.get(11).getTitle());

        // Bob comments on a pick and Ann picks another; two pulls show the first page of the
        // latest answer only, with the new pick first and the comment counted.
        HandPickedNews a12 = inbox.feedAdapter.handPickedNewsArray.get(0);
        // Posts the comment directly to the server with the reader's API token; the pick's
        // partition and row keys identify which pick gets the comment.
        App.post("/api/1.0/commentsexternal?action=addUserComment", "bradevexApiAccessToken=" + App.app().getBradevexAccessToken()
                + "&encodedPartitionKey=" + a12.getPartitionKey() + "&encodedRowKey=" + a12.getRowKey() + "&message=Nice");
        App.sendPick("40001", "Ann Lee", "40002", "Bob Ray", "http://example.org/a13");
        // Two pulls in a row must leave only the first page of the latest answer, which is 10 rows
        // rather than a page appended twice.
        App.pullToRefresh(list);
        App.pullToRefresh(list);
        // After the new pick a13 moves a12 to row 1, that row must show the one comment.
        App.waitUntil(() -> list.getChildCount() > 1 && text(list.getChildAt(0), R.id.commentcount).length() > 0
                && text(list.getChildAt(1), R.id.commentcount).equals("1"));
        assertEquals(10, inbox.feedAdapter.getCount());
        assertEquals("Title of http://example.org/a13", text(list.getChildAt(0), R.id.news_title));
        assertEquals("0", text(list.getChildAt(0), R.id.commentcount));
    }

    /**
     * Reads the text of the child with the given id; the child must be a TextView or the cast
     * throws.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper for 100 ms after the selection, so that the list's scroll handling,
     * which loads the next page at the end, gets to run.
     */
    static void scrollTo(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
