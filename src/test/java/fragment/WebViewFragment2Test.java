/*
 * Tests reading an article from the inbox and the seen mark that reading sends. Tapping a row
 * switches the feed pager to the article page and loads the URL in the web view. The test then
 * checks the browser and pick menu intents, waits for the server to record the pick as seen, and
 * switches to the sender through switchTo to see the check mark in the outbox. switchTo is
 * package-visible.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import activity.MainActivity;
import activity.OutBoxActivity;
import activity.PickActivity;

import com.bradevex.preeboapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import support.App;

/**
 * Reading an article, from the app's start against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragment2Test {

    /**
     * The one article every step of the test uses.
     */
    static final String URL = "http://example.org/read";

    @Before
    public void setUp() {
        App.reset();
    }

    @Test
    public void aTappedRowOpensItsArticleAndTheSenderSeesItSeen() throws Exception {
        App.sendPick("40101", "Ann Lee", "40102", "Bob Ray", URL);
        ActivityController<MainActivity> main = App.logIn("40102", "Bob Ray");
        final ListView list = App.find(main.get(), FeedListFragment.class).getListView();
        App.waitUntil(() -> list.getChildCount() == 1);
        shadowOf(list).performItemClick(0);
        // Page 1 of the feed pager is the article page.
        assertEquals(1, App.find(main.get(), FeedFragment.class).viewPager.getCurrentItem());
        assertEquals(URL, shadowOf(App.find(main.get(), WebViewFragment2.class).webView).getLastLoadedUrl());

        // open_in_browser starts an ACTION_VIEW intent for the URL, and pick2 starts PickActivity
        // with the URL as an extra.
        shadowOf(main.get()).clickMenuItem(R.id.open_in_browser);
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(URL, browser.getDataString());
        shadowOf(main.get()).clickMenuItem(R.id.pick2);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PickActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(URL, pick.getStringExtra(PickFragment.URL_TO_PICK));

        // The seen mark has reached the server before the sender looks.
        App.waitUntil(() -> App.inbox("40102", "Bob Ray").getJSONObject(0).getJSONObject("handPickedNews").getBoolean("isSeen"));
        // Switches only after the seen flag is on the server, so the outbox already reflects it.
        ActivityController<MainActivity> sender = switchTo(main, "40101", "Ann Lee");
        shadowOf(sender.get()).clickMenuItem(R.id.outbox);
        ActivityController<OutBoxActivity> outbox = App.next(sender, OutBoxActivity.class);
        final ListView sent = App.find(outbox.get(), OBoxFeedListFragment.class).getListView();
        App.waitUntil(() -> sent.getChildCount() == 1);
        View recipient = ((ViewGroup) sent.getChildAt(0).findViewById(R.id.to_user_layout)).getChildAt(0);
        // A visible check mark means the recipient has seen the pick.
        assertEquals(View.VISIBLE, recipient.findViewById(R.id.checkImage).getVisibility());
    }

    /**
     * Another person uses the app: the screen goes, the stored tokens are cleared and that person
     * logs in from the app's start.
     */
    static ActivityController<MainActivity> switchTo(ActivityController<?> current, String facebookId, String name) throws Exception {
        // The screen is torn down and the tokens cleared; queued intents are dropped so that a
        // leftover one is not taken as a screen the next login started.
        current.pause().stop().destroy();
        App.app().logout();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        App.reset();
        return App.logIn(facebookId, name);
    }
}
