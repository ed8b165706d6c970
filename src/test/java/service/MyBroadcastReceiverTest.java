/*
 * These tests drive push broadcasts through the app under Robolectric. Each test seeds server data
 * through support.App, sends a broadcast whose "com.parse.Data" extra carries a JSON payload, then
 * checks the posted notification and which screen its tap opens. notifications() reads everything
 * the shadow NotificationManager holds, and tap() fires the newest one. The tap always lands in
 * MainActivity first, so App.next follows it to whatever screen MainActivity then starts. The last
 * test checks NotificationData's parsing and its Parcel round trip without the server.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import activity.CommentActivity;
import activity.MainActivity;
import activity.OutBoxActivity;

import com.bradevex.preeboapp.R;

import data.NotificationData;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import support.App;

/**
 * A push reaches the receiver, shows a notification, and its tap opens the right screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBroadcastReceiverTest {

    @Before
    public void setUp() {
        // Session and the login-screen flag are static, so without this a sign-in from an earlier
        // test would leak into this one.
        App.reset();
    }

    /** Ann's inbox pick from Ben, as the server keeps it, in a push payload with this title and type. */
    private JSONObject push(String title, String type) throws Exception {
        // Reads the first inbox row with the app's current API token, so it needs a prior logIn
        // and a pick already sent; an empty inbox makes getJSONObject(0) throw.
        JSONObject news = App.post("/api/1.0/InboxFeedExternal", "itemCount=10&bradevexApiAccessToken="
                + App.app().getBradevexAccessToken()).getJSONArray("data").getJSONObject(0).getJSONObject("handPickedNews");
        return new JSONObject().put("notificationTitle", title).put("notificationType", type).put("handPickedNews", news);
    }

    private List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification posted so far in this test, so a size of 1 means exactly one
        // push produced one notification.
        return shadowOf(manager).getAllNotifications();
    }

    private void broadcast(String action, String data) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("com.parse.Data", data));
        // The receiver runs on the main looper; idling it here makes the notification exist before
        // the caller checks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the newest notification: the main screen it opens in a new task. */
    private ActivityController<MainActivity> tap() throws Exception {
        List<Notification> all = notifications();
        // The newest notification is the last in the list; sending its content intent records a
        // started activity on the application shadow.
        all.get(all.size() - 1).contentIntent.send();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // setup() runs create, start and resume, which is where MainActivity reads the intent and
        // starts the target screen.
        return Robolectric.buildActivity(MainActivity.class, open).setup();
    }

    @Test
    public void aCommentNotificationOpensThePicksCommentsOnce() throws Exception {
        App.sendPick("70002", "Ben Cole", "70001", "Ann Dale", "http://example.org/n1");
        ActivityController<MainActivity> main = App.logIn("70001", "Ann Dale");
        JSONObject push = push("Ben left you a comment", "inbox");
        JSONObject news = push.getJSONObject("handPickedNews");
        // Seeds one comment on the pick, so the comments list below should show exactly one row.
        App.post("/api/1.0/commentsexternal?action=addUserComment", "tableId=2&message=Hello&encodedPartitionKey="
                + news.getString("PartitionKey") + "&encodedRowKey=" + news.getString("RowKey")
                + "&bradevexApiAccessToken=" + App.app().getBradevexAccessToken());

        broadcast("com.taag.UPDATE_STATUS", push.toString());
        assertEquals(1, notifications().size());
        // Destroying the main screen first shows that the tap alone rebuilds the path to the
        // comments.
        main.pause().stop().destroy();
        final ActivityController<CommentActivity> comments = App.next(tap(), CommentActivity.class);
        // No second started activity: the tap opened the comments only once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // An "inbox" push opens table "2"; the outbox case below expects "1".
        assertEquals("2", comments.get().getIntent().getStringExtra("tableid"));
        assertEquals(news.getString("title"), ((TextView) comments.get().findViewById(R.id.news_title)).getText().toString());
        App.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) comments.get().findViewById(R.id.listofcomments);
                // The comments load asynchronously, so this polls until the list is visible with
                // the single seeded row.
                return list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });

        ((TextView) comments.get().findViewById(R.id.writeComment)).setText("Thanks");
        comments.get().findViewById(R.id.sendcomment).performClick();
        App.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) comments.get().findViewById(R.id.listofcomments);
                // Sending adds the reply, taking the count from 1 to 2.
                return list.getAdapter().getCount() == 2;
            }
        });
        // An answer's callback that throws is only logged by android-query.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AQuery")) {
            // Any AQuery log line starting with "reporting" fails the test.
            assertFalse(item.msg, item.msg.startsWith("reporting"));
        }
    }

    @Test
    public void theTapOpensTheOutboxOrTheOutboxCommentsOrMarksTheNewsSeen() throws Exception {
        App.sendPick("70004", "Dee Fry", "70003", "Cal Eng", "http://example.org/n2");
        ActivityController<MainActivity> main = App.logIn("70003", "Cal Eng");

        // Three pushes in turn, each tapped from a fresh main screen: an outbox comment title,
        // another outbox title, then an inbox pick title.
        main.pause().stop().destroy();
        broadcast("com.taag.UPDATE_STATUS", push("Dee left you a comment", "outbox").toString());
        main = tap();
        ActivityController<CommentActivity> comments = App.next(main, CommentActivity.class);
        // An outbox push whose title reports a comment opens CommentActivity on table "1".
        assertEquals("1", comments.get().getIntent().getStringExtra("tableid"));
        comments.pause().stop().destroy();
        main.destroy();

        broadcast("com.taag.UPDATE_STATUS", push("Dee reacted", "outbox").toString());
        main = tap();
        // An outbox push with a different title opens OutBoxActivity instead.
        App.next(main, OutBoxActivity.class).pause().stop().destroy();
        main.destroy();

        broadcast("com.taag.UPDATE_STATUS", push("Dee picked an article for you", "inbox").toString());
        tap();
        App.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // push() is reused only to re-read the row from the server; its title and type
                // arguments don't matter here.
                return push("", "").getJSONObject("handPickedNews").getBoolean("isSeen");
            }
        });
        // An inbox pick push marks the news seen and opens no further screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aMalformedPayloadOrAnotherActionShowsNoNotification() {
        // Neither a payload that isn't JSON nor a different action may post a notification or
        // throw out of the receiver.
        broadcast("com.taag.UPDATE_STATUS", "{not json");
        broadcast("com.taag.OTHER", "{}");
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void notificationDataReadsThePushAndSurvivesAParcel() throws Exception {
        // fromUserEmotion is an int, while the ids are strings, matching the getters checked
        // below.
        JSONObject news = new JSONObject().put("description", "d").put("url", "http://example.org/p").put("title", "t")
                .put("id", "7").put("RowKey", "7").put("PartitionKey", "9").put("fromUserEmotion", 3)
                .put("fromUserFacebookId", "8").put("imageUrl", "i").put("newsSource", "s").put("fromUserName", "Eve")
                .put("toUserFacebookUidStr", "9").put("toUserFacebookAvatarUrl", "");
        NotificationData data = new NotificationData(new JSONObject().put("notificationTitle", "Eve left you a comment")
                .put("notificationType", "outbox").put("handPickedNews", news));
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the first written value.
        parcel.setDataPosition(0);
        NotificationData copy = NotificationData.getCreator().createFromParcel(parcel);
        // The same assertions run on the original and on the copy, so any field that the parcel
        // drops fails here.
        for (NotificationData d : new NotificationData[] {data, copy}) {
            assertEquals("outbox", d.getNotificationType());
            assertEquals("7", d.getNotificationId());
            assertEquals("9", d.getPartitionKey());
            assertEquals("8", d.getFromUserFbId());
            assertEquals("Eve", d.getFromUserName());
            assertEquals(3, d.getFromUserEmotion());
            assertEquals("http://example.org/p", d.getHandPickedNews().getUrl());
        }
    }
}
