/*
 * Tests the comment and emotion calls of BradevexConnection. The first test opens the private
 * userComments parser by reflection and checks how it orders comments and where it stops. The
 * second test sends a pick through App, gets an API token, and reads the inbox through the Otto
 * bus to learn the pick's partition and row keys. It then posts emotions and comments with those
 * keys and reads the comments back. The answer helper makes each asynchronous call synchronous by
 * waiting until one of the two callback methods has set a result string.
 */
package connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.squareup.otto.Subscribe;

import data.CommentsList;
import data.HandPickedNews;

import event.GotCommentsListEvent;
import event.GotFeedEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;

/**
 * The comment and emotion calls that reactions and comments rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BradevexConnectionCommentTest {

    /**
     * Built again in setUp for every test after App.reset, so no connection or token carries over
     * between tests.
     */
    BradevexConnection connection;

    @Before
    public void setUp() {
        // The reset comes first so that the connection below is built on the freshly reset
        // application.
        App.reset();
        connection = new BradevexConnection(RuntimeEnvironment.getApplication());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void commentsComeInDateOrderUpToAMalformedOne() throws Exception {
        // userComments is private, so it is looked up and opened by reflection; it takes the whole
        // answer object and reads its "data" array.
        Method userComments = BradevexConnection.class.getDeclaredMethod("userComments", JSONObject.class);
        userComments.setAccessible(true);
        // The array holds three well-formed comments out of order, then one with only a body, then
        // one dated earliest of all. The expected list holds just the first three, oldest first.
        // Because the earliest-dated fifth entry is absent, reading must stop at the malformed
        // fourth entry rather than skip it.
        JSONArray data = new JSONArray().put(comment("late", "2015-03-02T10:00:00Z")).put(comment("early", "2015-03-01T09:00:00Z"))
                .put(comment("middle", "2015-03-01T09:30:00Z")).put(new JSONObject().put("messageBody", "no author"))
                .put(comment("after the malformed one", "2015-01-01T00:00:00Z"));
        ArrayList<CommentsList> read = (ArrayList<CommentsList>) userComments.invoke(connection, new JSONObject().put("data", data));
        assertEquals("[early, middle, late]", CommentsList.getAllComments(read).toString());
        // The author's name and the image value of the first comment; the image value is the
        // author uid "7" that the helper puts in every comment.
        assertEquals("Ann Lee 7", read.get(0).getUserAuthorName() + " " + read.get(0).getUserimg());
        // An answer without "data" yields an empty list rather than an exception.
        assertEquals(0, ((ArrayList<CommentsList>) userComments.invoke(connection, new JSONObject())).size());
    }

    /**
     * Every comment gets the same author uid and name; only its text and date vary.
     */
    private static JSONObject comment(String text, String date) throws Exception {
        return new JSONObject().put("messageBody", text).put("authorFacebookUserUid", "7").put("createDate", date)
                .put("authorFacebookUsername", "Ann Lee");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void emotionAndCommentAnswersReachTheirCallbacks() throws Exception {
        App.sendPick("50201", "Eve Sender", "50202", "Fay Reader", "http://example.org/e");
        // The token request is asynchronous, so the next line polls until the application holds
        // the API token.
        connection.getBradevexAccessToken("fb:50202:Fay%20Reader");
        App.waitUntil(() -> App.app().getBradevexAccessToken() != null);
        String token = App.app().getBradevexAccessToken();
        // Slot 0 receives the first pick of the feed and slot 1 the comments list, each from the
        // subscriber registered below.
        Object[] got = new Object[2];
        connection.bus.register(new Object() {
            @Subscribe
            public void onFeed(GotFeedEvent event) {
                got[0] = event.handPickedNewsArray.get(0);
            }

            @Subscribe
            public void onComments(GotCommentsListEvent event) {
                got[1] = event.userCommentsList;
            }
        });
        // Request id 1 and a null next-page token ask for the first inbox page.
        connection.getFeed(RuntimeEnvironment.getApplication(), token, true, BradevexConnection.INBOX, null, 1);
        App.waitUntil(() -> got[0] != null);
        HandPickedNews pick = (HandPickedNews) got[0];
        String mine = pick.getPartitionKey();
        String row = pick.getRowKey();

        // Emotion 3 on the reader's own pick, addressed by its partition and row keys, succeeds.
        assertEquals("success", answer(a -> connection.sendEmotion(3, mine, row, token, a)));
        // Someone else's row, and a token the server does not know.
        assertEquals("failed", answer(a -> connection.sendEmotion(3, "50201", row, token, a)));
        assertEquals("failed", answer(a -> connection.sendEmotion(3, mine, row, "unknown", a)));

        // A comment on the reader's own pick succeeds; the same comment on the row key "none"
        // fails.
        assertEquals("success", answer(a -> connection.setFeedComment(RuntimeEnvironment.getApplication(), mine, row, "Hi", 2, token, a)));
        assertEquals("failed", answer(a -> connection.setFeedComment(RuntimeEnvironment.getApplication(), mine, "none", "Hi", 2, token, a)));
        // The list reaches the bus before the callback runs.
        assertEquals("success", answer(a -> connection.getFeedComment(RuntimeEnvironment.getApplication(), token, pick.getPickId(),
                new BradevexConnection.BradevexConnectionCallback() {
                    // The assertion inside the callback checks the order: the GotCommentsListEvent
                    // must already have filled slot 1 when success is reported.
                    public void onActionSuccess() {
                        assertNotNull(got[1]);
                        a.onActionSuccess();
                    }

                    public void onACtionFailed() {
                        a.onACtionFailed();
                    }
                })));
        // The comment just posted comes back first, with the reader's display name as its author.
        CommentsList comment = ((ArrayList<CommentsList>) got[1]).get(0);
        assertEquals("Hi Fay Reader", comment.getUserComment() + " " + comment.getUserAuthorName());
        // Asking for the comments of the pick id "none" ends in the failure callback.
        assertEquals("failed", answer(a -> connection.getFeedComment(RuntimeEnvironment.getApplication(), token, "none", a)));
    }

    /**
     * got stays null until the first callback runs, and answer() polls on exactly that.
     */
    static class Answer implements BradevexConnection.BradevexConnectionCallback {
        String got;

        public void onActionSuccess() {
            got = "success";
        }

        public void onACtionFailed() {
            got = "failed";
        }
    }

    /**
     * Which of the two callbacks the server's answer reached.
     */
    private static String answer(Consumer<Answer> call) throws Exception {
        Answer answer = new Answer();
        call.accept(answer);
        App.waitUntil(() -> answer.got != null);
        return answer.got;
    }
}
