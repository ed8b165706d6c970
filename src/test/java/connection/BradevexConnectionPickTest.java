/*
 * Tests how BradevexConnection builds the body for sending a pick and how it reads friends lists.
 * createJsonObject is called with three combinations of recipients, flags and saved tokens. The
 * results show where the recipient comes from, which visibility is sent and when the short-term
 * Facebook token is added. parseFriends and parseFriendsAll read lists that the answer nests as
 * JSON strings. The tests check how these lists are sorted and where reading stops.
 */
package connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bradevex.preeboapp.BradevexApplication;

import data.FaceBookUser;
import data.FaceBookUserAll;
import data.FacebookToken;
import data.HandPickedNews;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.App;

/**
 * The rules a pick rests on: what is sent (createJsonObject) and how friends lists are read.
 */
@RunWith(RobolectricTestRunner.class)
public class BradevexConnectionPickTest {

    /**
     * Two friends with ids "11" and "12"; when this list is not empty, createJsonObject takes its
     * recipient from it.
     */
    final ArrayList<FaceBookUser> friends = new ArrayList<FaceBookUser>(Arrays.asList(new FaceBookUser("Ann", "11"), new FaceBookUser("Bo", "12")));
    /**
     * The constructor takes name, avatar URL and id in that order, as the later asserts on
     * toUserFacebookAvatarUrl and facebookUid show.
     */
    final ArrayList<FaceBookUserAll> taggable = new ArrayList<FaceBookUserAll>(Arrays.asList(new FaceBookUserAll("Cy", "http://127.0.0.1/cy.png", "13")));
    final ArrayList<FaceBookUser> noFriends = new ArrayList<FaceBookUser>();
    final ArrayList<FaceBookUserAll> noTaggable = new ArrayList<FaceBookUserAll>();
    HandPickedNews news;
    BradevexConnection connection;

    @Before
    public void setUp() throws Exception {
        App.reset();
        // A pick read from JSON with a null feed type, so it carries only its article fields.
        news = new HandPickedNews(new JSONObject().put("title", "T").put("url", "http://127.0.0.1/a").put("newsSource", "127.0.0.1")
                .put("description", "D").put("imageUrl", "http://127.0.0.1/a.png"), null);
        connection = new BradevexConnection(App.app());
    }

    @Test
    public void createJsonObjectPrefersFriendsAndSendsTheShortTermTokenOnlyWithRecipients() throws Exception {
        BradevexApplication app = App.app();
        // The arguments after the two lists are two flags, the message and the emotion. With both
        // flags false and friends present, the recipient is the first friend, "11". fbUsersInfo
        // lists both friends, and no short-term token is sent.
        JSONObject json = connection.createJsonObject(news, friends, taggable, false, false, "", 3);
        JSONObject sent = json.getJSONObject("handPickedNews");
        assertFalse(sent.has("accessTokenShortTerm"));
        assertEquals("11", sent.getString("toUserFacebookId"));
        assertEquals(2, json.getJSONArray("fbUsersInfo").length());
        assertEquals("", sent.getString("message"));
        assertEquals(3, sent.getInt("fromUserEmotion"));

        // Both tokens are saved before the second call. That call puts the API token at the top
        // level and the Facebook token into handPickedNews.
        app.saveFacebookAccessToken(new FacebookToken("fb:1:Me", false));
        app.saveBradevexAccessToken("api");
        // With no friends, the recipient and its avatar come from the taggable list. With both
        // flags true, visibility is ALL_FRIENDS and explicit sharing is on.
        json = connection.createJsonObject(news, noFriends, taggable, true, true, "Hi", 1);
        sent = json.getJSONObject("handPickedNews");
        assertEquals("api", json.getString("bradevexApiAccessToken"));
        assertEquals("fb:1:Me", sent.getString("accessTokenShortTerm"));
        assertEquals("13", sent.getString("toUserFacebookId"));
        assertEquals("http://127.0.0.1/cy.png", sent.getString("toUserFacebookAvatarUrl"));
        JSONObject friend = json.getJSONArray("fbUsersInfo").getJSONObject(0);
        assertEquals("13", friend.getString("facebookUid"));
        assertEquals("http://127.0.0.1/cy.png", friend.getString("avatarUrl"));
        assertEquals("ALL_FRIENDS", sent.getString("fbVisibility"));
        assertEquals(true, sent.getBoolean("fbExplicitlyShare"));
        assertEquals("Hi", sent.getString("message"));

        // With no recipients and both flags false, the recipient id is empty, visibility is SELF
        // and fbUsersInfo is empty.
        json = connection.createJsonObject(news, noFriends, noTaggable, false, false, "", -1);
        sent = json.getJSONObject("handPickedNews");
        assertFalse(sent.has("accessTokenShortTerm"));
        assertEquals("", sent.getString("toUserFacebookId"));
        assertEquals("SELF", sent.getString("fbVisibility"));
        assertEquals(0, json.getJSONArray("fbUsersInfo").length());
        // With only the second flag true and no recipients, the short-term token is still sent, so
        // its presence follows that flag.
        assertEquals("fb:1:Me", connection.createJsonObject(news, noFriends, noTaggable, false, true, "", -1)
                .getJSONObject("handPickedNews").getString("accessTokenShortTerm"));
    }

    @Test
    public void friendsListsAreSortedByNameCaseFirstAndKeepWhatWasReadBeforeABadEntry() throws Exception {
        // Three names in mixed case, then an entry without an id. The result sorts by plain
        // character order, so the capitalised names come before "adam". The id-less last entry is
        // dropped and the three before it are kept.
        JSONArray list = new JSONArray().put(friend("adam", "1")).put(friend("Zoe", "2")).put(friend("Bob", "3"))
                .put(new JSONObject().put("name", "No id"));
        // The friends list travels as a JSON string under data.FriendsListJson, not as a nested
        // object.
        JSONObject answer = new JSONObject().put("data", new JSONObject().put("FriendsListJson", new JSONObject().put("data", list).toString()));
        ArrayList<FaceBookUser> friends = BradevexConnection.parseFriends(answer);
        assertEquals(3, friends.size());
        assertEquals("Bob Zoe adam", friends.get(0).getFacebookName() + " " + friends.get(1).getFacebookName() + " " + friends.get(2).getFacebookName());
        assertEquals("2", friends.get(1).getFacebookUid());

        // Each taggable friend carries a "picture" string, itself JSON with data.url.
        // parseFriendsAll returns that URL from getFacebookUid and the id from getFacebookMainUid.
        JSONArray all = new JSONArray().put(friend("eve", "7").put("picture", picture("eve")))
                .put(friend("Dan", "8").put("picture", picture("dan")));
        answer.put("metaData", new JSONObject().put("taggableFriends", new JSONObject()
                .put("FriendsListJson", new JSONObject().put("data", all).toString())));
        ArrayList<FaceBookUserAll> taggable = BradevexConnection.parseFriendsAll(answer);
        assertEquals("Dan", taggable.get(0).getFacebookName());
        assertEquals("http://127.0.0.1/dan.png", taggable.get(0).getFacebookUid());
        assertEquals("8", taggable.get(0).getFacebookMainUid());
        assertEquals("eve", taggable.get(1).getFacebookName());
        // An answer without metaData yields an empty list rather than an exception.
        assertEquals(0, BradevexConnection.parseFriendsAll(new JSONObject()).size());
    }

    private static JSONObject friend(String name, String id) throws Exception {
        return new JSONObject().put("name", name).put("id", id);
    }

    private static String picture(String name) throws Exception {
        return new JSONObject().put("data", new JSONObject().put("url", "http://127.0.0.1/" + name + ".png")).toString();
    }
}
