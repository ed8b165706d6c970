package support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import activity.FacebookLoginActivity;
import activity.MainActivity;

import apiserver.ApiServer;

import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.facebook.Session;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as a user would: the API server stand-in, sign-in as a given person, screens
 * started the way the app starts them.
 */
public final class App {

    public static final String SERVER = startServer();

    private static String startServer() {
        try {
            String url = ApiServer.start();
            System.setProperty("bradevex.api", url);
            return url;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Call first in each test: the app's static state outlives a test.
     */
    public static void reset() {
        Session.setActiveSession(null);
        FacebookLoginActivity.logoutBackPressed = false;
    }

    public static BradevexApplication app() {
        return BradevexApplication.get(RuntimeEnvironment.getApplication());
    }

    public static void signInAs(String facebookId, String name) {
        System.setProperty("facebook.id", facebookId);
        System.setProperty("facebook.name", name);
        System.setProperty("facebook.email", facebookId + "@example.com");
    }

    /**
     * Runs the main looper, and so the answers of the server, until the condition holds.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /**
     * The screen the given one started, now in front of it.
     */
    public static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        from.pause().stop();
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The finished screen goes and the one under it comes back.
     */
    public static void back(ActivityController<?> finished, ActivityController<?> under) {
        finished.pause().stop().destroy();
        under.restart().resume();
    }

    /**
     * J2 from the app's start: the login screen's Facebook button, then the main screen with the
     * API token and the inbox loaded.
     */
    public static ActivityController<MainActivity> logIn(String facebookId, String name) throws Exception {
        signInAs(facebookId, name);
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final ActivityController<FacebookLoginActivity> login = next(main, FacebookLoginActivity.class);
        login.get().findViewById(R.id.authButton).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return login.get().isFinishing();
            }
        });
        back(login, main);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return find(main.get(), fragment.FeedListFragment.class) != null;
            }
        });
        return main;
    }

    /**
     * Another person picks an article for the given friend, straight through the server.
     */
    public static void sendPick(String fromId, String fromName, String toId, String toName, String url) throws Exception {
        JSONObject login = post("/api/1.0/FacebookUserLogin?action=loginWithFacebookAccessToken",
                "accessTokenLongTerm=" + URLEncoder.encode("fb:" + fromId + ":" + fromName, "UTF-8"));
        JSONObject news = new JSONObject().put("url", url).put("newsSource", "example.org")
                .put("title", "Title of " + url).put("description", "About " + url).put("imageUrl", "")
                .put("toUserFacebookId", toId).put("toUserFacebookName", toName).put("message", "Read this")
                .put("fromUserEmotion", 1).put("fbVisibility", "SELF").put("fbExplicitlyShare", false);
        JSONObject pick = new JSONObject()
                .put("bradevexApiAccessToken", login.getJSONObject("data").getString("bradevexApiAccessToken"))
                .put("handPickedNews", news)
                .put("fbUsersInfo", new JSONArray().put(new JSONObject().put("facebookName", toName).put("facebookUid", toId)));
        assertEquals(0, post("/api/1.0/SharedNews?action=sendPick", pick.toString()).getJSONObject("error").getInt("errorId"));
    }

    private static JSONObject post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.getBytes("UTF-8"));
        Scanner answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        return new JSONObject(answer.next());
    }

    /**
     * The first fragment of this type in the activity, at any depth.
     */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        if (manager.getFragments() == null) {
            return null;
        }
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment == null ? null : find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Another person signs in on the same device: the stored account goes as log out leaves it,
     * then J2 as that person.
     */
    public static ActivityController<MainActivity> logInAgain(String facebookId, String name) throws Exception {
        app().logout();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        reset();
        return logIn(facebookId, name);
    }
}
