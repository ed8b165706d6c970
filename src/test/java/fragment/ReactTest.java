/*
 * Follows one answer from the reader's side to the sender's. The first test has the reader answer
 * one pick on an inbox row and another on the article page. It checks the moment banner and the
 * selected drawable, then logs the sender in again and checks that both replies show in the
 * outbox. The second test destroys the screen right after answering and checks that the late
 * callback does not throw. emotionOf finds the emotion image inside a given user layout of a row.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import activity.MainActivity;
import activity.OutBoxActivity;

import com.androidquery.callback.AjaxCallback;
import com.bradevex.preeboapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import support.App;

/**
 * A reader answers the sender's emotion on an inbox row and on the article page; the sender's
 * outbox shows the replies.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactTest {

    @Before
    public void setUp() {
        App.reset();
    }

    @Test
    public void theReaderAnswersOnARowAndOnTheArticlePage() throws Exception {
        // Two picks from one sender; b is newer, so it is row 0 and a is row 1.
        App.sendPick("50001", "Amy Sender", "50002", "Ben Reader", "http://example.org/a");
        App.sendPick("50001", "Amy Sender", "50002", "Ben Reader", "http://example.org/b");
        ActivityController<MainActivity> main = App.logIn("50002", "Ben Reader");
        final FeedListFragment inbox = App.find(main.get(), FeedListFragment.class);
        App.waitUntil(() -> inbox.getListView().getChildCount() == 2);
        // Row 0 is the newest pick, b: tap the sender's emotion.
        emotionOf(inbox.getListView().getChildAt(0), R.id.first_user_layout).performClick();
        // The banner shows only after the answer returns from the server.
        App.waitUntil(() -> inbox.momentLayout.getVisibility() == View.VISIBLE);
        assertEquals("You shared a Cool moment with Amy !", inbox.momentText.getText().toString());
        View row = inbox.getListView().getChildAt(0);
        // The row is fetched again because the list may have redrawn it after the answer.
        assertEquals(R.drawable.emoticon_cool_selected, shadowOf(emotionOf(row, R.id.first_user_layout).getDrawable()).getCreatedFromResId());

        // Row 1, pick a: the article page's emotion bar.
        ListView list = inbox.getListView();
        // Tapping row 1 opens pick a in the article page.
        list.performItemClick(list.getChildAt(1), 1, 0);
        final WebViewFragment2 page = App.find(main.get(), WebViewFragment2.class);
        assertEquals(View.VISIBLE, page.emotionLayout.getVisibility());
        page.emotionLayout.performClick();
        App.waitUntil(() -> page.momentLayout.getVisibility() == View.VISIBLE);
        assertEquals("You shared a Cool moment with Amy !", page.momentText.getText().toString());
        assertEquals(View.VISIBLE, page.emotionLayout.findViewById(R.id.emotions_user_layout).getVisibility());
        // A second tap on the answered bar sends nothing more.
        page.emotionLayout.performClick();
        // The bar still holds a single child after the second tap, so nothing new was added.
        assertEquals(1, ((ViewGroup) page.emotionLayout.findViewById(R.id.left_view)).getChildCount());
        // Waits until the inbox has reloaded and pick a, at index 1, records the reader's answer
        // as emotion 1.
        App.waitUntil(() -> inbox.feedAdapter.getCount() == 2 && inbox.feedAdapter.handPickedNewsArray.get(1).getToUserEmotion() == 1);
        // Pick a, answered now, opens without the bar.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(View.GONE, page.emotionLayout.getVisibility());
        page.emotionLayout.performClick();
        // The reader's screen is torn down before the sender logs in.
        main.pause().stop().destroy();

        main = App.logInAgain("50001", "Amy Sender");
        shadowOf(main.get()).clickMenuItem(R.id.outbox);
        ActivityController<OutBoxActivity> outbox = App.next(main, OutBoxActivity.class);
        final OBoxFeedListFragment sent = App.find(outbox.get(), OBoxFeedListFragment.class);
        App.waitUntil(() -> sent.getListView().getChildCount() == 2);
        // Both recipients' replies: the sender's emotion drawn answered.
        for (int i = 0; i < 2; i++) {
            ImageView reply = emotionOf(sent.getListView().getChildAt(i), R.id.to_user_layout);
            assertEquals(View.VISIBLE, reply.getVisibility());
            assertEquals(R.drawable.emoticon_cool_selected, shadowOf(reply.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void theReaderLeavesBeforeTheAnswerComes() throws Exception {
        App.sendPick("50011", "Eve Sender", "50012", "Fay Reader", "http://example.org/e");
        ActivityController<MainActivity> main = App.logIn("50012", "Fay Reader");
        final ListView list = App.find(main.get(), FeedListFragment.class).getListView();
        App.waitUntil(() -> list.getChildCount() == 1);
        // Opens the only pick, taps its emotion bar, and destroys the screen at once, so the
        // answer returns after the screen is gone.
        list.performItemClick(list.getChildAt(0), 0, 0);
        App.find(main.get(), WebViewFragment2.class).emotionLayout.performClick();
        main.pause().stop().destroy();
        // No requests are still pending, and the server has saved the answer as 1.
        App.waitUntil(() -> AjaxCallback.getActiveCount() == 0
                && App.inbox("50012", "Fay Reader").getJSONObject(0).getJSONObject("handPickedNews").getInt("toUserEmotion") == 1);
        // Runs any callbacks still queued on the main looper before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        // An answer's callback that throws is only logged by android-query.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AQuery")) {
            // Each log message doubles as the failure text, so a failure shows which entry
            // matched.
            assertFalse(item.msg, item.msg.startsWith("reporting"));
        }
    }

    private static ImageView emotionOf(View row, int userLayout) {
        return (ImageView) row.findViewById(userLayout).findViewById(R.id.emotion_image);
    }
}
