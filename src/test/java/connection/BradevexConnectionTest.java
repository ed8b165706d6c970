/*
 * Tests the feed answers of BradevexConnection: page sizes, parsing, paging, a null body and an
 * error answer. The test instance subscribes to the bus itself and collects every GotFeedEvent and
 * FeedJsonNullEvent in arrival order. Each test waits on the size of that list. The null-body test
 * routes the app's HTTP client through a proxy at a closed local port. The error test passes an
 * unknown token and then checks the last analytics hit.
 */
package connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import activity.FacebookLoginActivity;
import activity.MainActivity;

import com.androidquery.callback.AbstractAjaxCallback;
import com.google.analytics.tracking.android.Tracker;
import com.squareup.otto.Subscribe;

import data.FaceBookUser;
import data.HandPickedNews;

import event.FeedJsonNullEvent;
import event.GotFeedEvent;

import fragment.FeedListFragment;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import support.App;

/**
 * The feed answers the inbox and outbox rest on: parsing, pages, a null body, an error answer.
 */
@RunWith(RobolectricTestRunner.class)
public class BradevexConnectionTest {

    /**
     * Appended to by both subscribers; tests wait on its size and then inspect events by index.
     */
    final List<Object> events = new ArrayList<Object>();

    @Subscribe
    public void onGotFeedEvent(GotFeedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onFeedJsonNullEvent(FeedJsonNullEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        App.reset();
    }

    @Test
    public void feedAnswersGiveThePicksTheirRecipientsAndTheNextPage() throws Exception {
        // The explore feed asks for 50 items per page; inbox, outbox and any other name ask for
        // 10.
        assertEquals(10, BradevexConnection.getItemCount("INBOX"));
        assertEquals(10, BradevexConnection.getItemCount("OUTBOX"));
        assertEquals(50, BradevexConnection.getItemCount("EXPLORE"));
        assertEquals(10, BradevexConnection.getItemCount("OTHER"));
        // Parsing stops at the first item without handPickedNews.
        JSONObject answer = new JSONObject().put("data", new JSONArray().put(new JSONObject().put("handPickedNews",
                new JSONObject().put("title", "A"))).put(new JSONObject()).put(new JSONObject().put("handPickedNews", new JSONObject())));
        List<HandPickedNews> parsed = BradevexConnection.parseHandPickedNews(answer, "INBOX");
        assertEquals(1, parsed.size());
        assertEquals("A", parsed.get(0).getTitle());

        // Eleven picks sent, the oldest to an id 0, which is no recipient: a page of ten, then the last.
        App.sendPick("40401", "Ann Lee", "0", "Nobody", "http://example.org/p0");
        for (int i = 1; i <= 10; i++) {
            App.sendPick("40401", "Ann Lee", "40402", "Bob Ray", "http://example.org/p" + i);
        }
        Application context = RuntimeEnvironment.getApplication();
        final BradevexConnection connection = BradevexConnectionProvider.getNewConnection(context);
        connection.bus.register(this);
        String token = App.serverToken("40401", "Ann Lee");
        // Request id 1 and a null next token ask for the first outbox page; the id comes back as
        // requestID.
        connection.getFeed(context, token, true, "OUTBOX", null, 1);
        App.waitUntil(() -> events.size() == 1);
        GotFeedEvent first = (GotFeedEvent) events.get(0);
        assertEquals(1, first.requestID);
        assertFalse(first.errorObject.isError());
        assertEquals(10, first.handPickedNewsArray.size());
        // Newest first: the tenth pick heads the first page.
        assertEquals("http://example.org/p10", first.handPickedNewsArray.get(0).getUrl());
        // There is one recipient list per pick, in the same order as the picks.
        assertEquals(10, first.fBUserInfoArrayList.size());
        FaceBookUser bob = first.fBUserInfoArrayList.get(0).get(0);
        assertEquals("Bob Ray 40402", bob.getFacebookName() + " " + bob.getFacebookUid());

        // Passing the first page's nextToken fetches the rest. The one remaining pick has an empty
        // recipient list, and a null nextToken marks the last page.
        connection.getFeed(context, token, true, "OUTBOX", first.nextToken, 2);
        App.waitUntil(() -> events.size() == 2);
        GotFeedEvent last = (GotFeedEvent) events.get(1);
        assertEquals("http://example.org/p0", last.handPickedNewsArray.get(0).getUrl());
        assertEquals(1, last.fBUserInfoArrayList.size());
        assertTrue(last.fBUserInfoArrayList.get(0).isEmpty());
        assertNull(last.nextToken);
    }

    @Test
    public void aNullFeedBodyHidesTheProgressAndOpensTheLoginScreen() throws Exception {
        App.sendPick("40501", "Ann Lee", "40502", "Bob Ray", "http://example.org/null");
        // Logged in as the recipient, the inbox shows the one pick; the test waits for its row.
        ActivityController<MainActivity> main = App.logIn("40502", "Bob Ray");
        final FeedListFragment inbox = App.find(main.get(), FeedListFragment.class);
        final ListView list = inbox.getListView();
        App.waitUntil(() -> list.getChildCount() == 1);
        // Registered only after the inbox has loaded, so only the events of the refresh below are
        // counted.
        BradevexConnectionProvider.getNewConnection(main.get()).bus.register(this);
        // The app's HTTP client goes through a proxy nothing listens at: no answer, a null body.
        Method client = AbstractAjaxCallback.class.getDeclaredMethod("getClient");
        client.setAccessible(true);
        HttpParams params = ((DefaultHttpClient) client.invoke(null)).getParams();
        // Binding to port 0 and closing the socket yields a local port where nothing listens.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(new URL(App.SERVER).getHost(), closed.getLocalPort()));
        try {
            App.pullToRefresh(list);
            App.waitUntil(() -> events.size() == 2);
        } finally {
            params.removeParameter(ConnRoutePNames.DEFAULT_PROXY);
        }
        // The refresh posts a GotFeedEvent without an error object, then a FeedJsonNullEvent.
        assertNull(((GotFeedEvent) events.get(0)).errorObject);
        assertTrue(events.get(1) instanceof FeedJsonNullEvent);
        // The null body starts the login screen, hides the progress bar and the error text, and
        // empties the list.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FacebookLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(View.GONE, main.get().findViewById(com.bradevex.preeboapp.R.id.progressbar).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(com.bradevex.preeboapp.R.id.error_text_view).getVisibility());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void anErrorAnswerIsRecordedAndPostsNoFeed() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Clearing the started activities lets the wait below notice only an activity started by
        // the error answer.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        BradevexConnection connection = BradevexConnectionProvider.getNewConnection(main.get());
        connection.bus.register(this);
        // An unknown token makes the server answer with an error instead of a feed.
        connection.getFeed(main.get(), "unknown", true, "INBOX", null, 1);
        App.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(events.isEmpty());
        // Error 1005 is one of the expired-session ids; it is logged with the feed prefix and no
        // feed event is posted.
        assertEquals("ERROR_GET_FEED_1005", Tracker.hits.get(Tracker.hits.size() - 1).get("&ea"));
    }
}
