/*
 * Checks the outbox list as the sender sees it. Picks and the recipient's seen mark and reply are
 * created directly on the server through App.sendPick, App.serverToken, App.inbox and App.post,
 * before the sender logs in and opens the outbox from the menu. Row checks go through
 * assertRecipient, which reads the first recipient inside a row. The paging test follows the same
 * 10-then-2 pattern as the inbox and reuses FeedListFragmentTest's helpers.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import activity.MainActivity;
import activity.OutBoxActivity;

import com.bradevex.preeboapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import support.App;

/**
 * The outbox, from the app's start against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OBoxFeedListFragmentTest {

    @Before
    public void setUp() {
        App.reset();
    }

    @Test
    public void theOutboxShowsEachRecipientWithSeenMarkAndReply() throws Exception {
        // Two picks from the same sender to two different recipients; the later one, out2, is
        // listed first.
        App.sendPick("40301", "Ann Lee", "40302", "Bob Ray", "http://example.org/out1");
        App.sendPick("40301", "Ann Lee", "40303", "Cy Dee", "http://example.org/out2");
        // Bob has seen his pick and replied to it (test data, straight through the server).
        String bob = "bradevexApiAccessToken=" + App.serverToken("40302", "Bob Ray") + "&encodedPartitionKey=40302&encodedRowKey="
                + App.inbox("40302", "Bob Ray").getJSONObject(0).getJSONObject("handPickedNews").getString("RowKey");
        // The events endpoint takes the keys under other names: replace turns encodedPartitionKey=
        // into encodedPartitionKeyForInbox= and encodedRowKey= into encodedRowKeyForInbox=.
        App.post("/api/1.0/BradevexEventsExternal", bob.replace("Key=", "KeyForInbox="));
        // The reply is sent with emotion 5.
        App.post("/api/1.0/EmotionsExternal", bob + "&emotion=5");

        ActivityController<MainActivity> ann = App.logIn("40301", "Ann Lee");
        shadowOf(ann.get()).clickMenuItem(R.id.outbox);
        ActivityController<OutBoxActivity> outbox = App.next(ann, OutBoxActivity.class);
        final ListView list = App.find(outbox.get(), OBoxFeedListFragment.class).getListView();
        // One row for each pick sent.
        App.waitUntil(() -> list.getChildCount() == 2);
        // The recipient of out2 has neither seen nor replied, so the check mark is gone and the
        // plain Cool drawable shows; the recipient of out1 has both, so the check is visible and
        // the selected drawable shows.
        assertRecipient(list.getChildAt(0), "http://example.org/out2", "Cy Dee", View.GONE, R.drawable.emoticon_cool);
        assertRecipient(list.getChildAt(1), "http://example.org/out1", "Bob Ray", View.VISIBLE, R.drawable.emoticon_cool_selected);
    }

    @Test
    public void theEndOfTheLastPageKeepsEveryRow() throws Exception {
        // Twelve picks: a first page of 10 and then 2 more.
        for (int i = 1; i <= 12; i++) {
            App.sendPick("40311", "Ann Lee", "40312", "Bob Ray", "http://example.org/page" + i);
        }
        ActivityController<MainActivity> ann = App.logIn("40311", "Ann Lee");
        shadowOf(ann.get()).clickMenuItem(R.id.outbox);
        final OBoxFeedListFragment outbox = App.find(App.next(ann, OutBoxActivity.class).get(), OBoxFeedListFragment.class);
        App.waitUntil(() -> outbox.feedAdapter.getCount() == 10);
        // Reaching position 9 loads the second page, and reaching 11 must neither add rows nor
        // drop any.
        FeedListFragmentTest.scrollTo(outbox.getListView(), 9);
        App.waitUntil(() -> outbox.feedAdapter.getCount() == 12);
        FeedListFragmentTest.scrollTo(outbox.getListView(), 11);
        assertEquals(12, outbox.feedAdapter.getCount());
        // The oldest pick, page1, is the last row, at index 11.
        assertEquals("Title of http://example.org/page1", outbox.feedAdapter.handPickedNewsArray.get(11).getTitle());
    }

    /**
     * The reply shows as my own emotion (Cool) drawn selected.
     */
    private void assertRecipient(View row, String url, String name, int seen, int emotion) {
        assertEquals("Title of " + url, FeedListFragmentTest.text(row, R.id.news_title));
        // Each row here has one recipient, the first child of to_user_layout.
        View recipient = ((ViewGroup) row.findViewById(R.id.to_user_layout)).getChildAt(0);
        assertEquals(name, FeedListFragmentTest.text(recipient, R.id.user_name));
        assertEquals(seen, recipient.findViewById(R.id.checkImage).getVisibility());
        ImageView image = (ImageView) recipient.findViewById(R.id.emotion_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Compares the resource id the shown drawable was created from.
        assertEquals(emotion, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
