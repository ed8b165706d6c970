package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import activity.FacebookLoginActivity;
import activity.MainActivity;
import activity.PickFriendsActivity;

import apiserver.ApiServer;

import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.facebook.Session;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import service.BradevexConnectionService;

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
     * Log in from the app's start: the login screen's Facebook button, then the main screen with the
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
        JSONObject news = new JSONObject().put("url", url).put("newsSource", "example.org")
                .put("title", "Title of " + url).put("description", "About " + url).put("imageUrl", "")
                .put("toUserFacebookId", toId).put("toUserFacebookName", toName).put("message", "Read this")
                .put("fromUserEmotion", 1).put("fbVisibility", "SELF").put("fbExplicitlyShare", false);
        JSONObject pick = new JSONObject()
                .put("bradevexApiAccessToken", serverToken(fromId, fromName))
                .put("handPickedNews", news)
                .put("fbUsersInfo", new JSONArray().put(new JSONObject().put("facebookName", toName).put("facebookUid", toId)));
        assertEquals(0, post("/api/1.0/SharedNews?action=sendPick", pick.toString()).getJSONObject("error").getInt("errorId"));
    }

    public static JSONObject post(String path, String body) throws Exception {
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
     * Logs the person in straight through the server (test data): a friend the app can list.
     * Returns the API token.
     */
    public static String serverToken(String id, String name) throws Exception {
        return post("/api/1.0/FacebookUserLogin?action=loginWithFacebookAccessToken", "accessTokenLongTerm="
                + URLEncoder.encode("fb:" + id + ":" + name, "UTF-8")).getJSONObject("data").getString("bradevexApiAccessToken");
    }

    /**
     * The person's inbox rows, read straight from the server.
     */
    public static JSONArray inbox(String id, String name) throws Exception {
        return post("/api/1.0/InboxFeedExternal", "bradevexApiAccessToken=" + serverToken(id, name)).getJSONArray("data");
    }

    private static HttpServer pages;
    private static ServiceController<?> service;

    /**
     * The URL of an article page served on loopback: og:title "Title of NAME", og:description
     * "About NAME", og:image a small PNG. A NAME starting with "slow" answers after 1.5 s.
     */
    public static synchronized String article(String name) throws Exception {
        if (pages == null) {
            pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            pages.setExecutor(Executors.newCachedThreadPool());
            pages.createContext("/", new HttpHandler() {
                public void handle(HttpExchange exchange) throws IOException {
                    String name = exchange.getRequestURI().getPath().substring(1);
                    byte[] page = name.endsWith(".png") ? Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png"))
                            : ("<html><head><meta property=\"og:title\" content=\"Title of " + name + "\"><meta property="
                            + "\"og:description\" content=\"About " + name + "\"><meta property=\"og:image\" content=\"/"
                            + name + ".png\"></head></html>").getBytes("UTF-8");
                    if (name.startsWith("slow")) {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    exchange.sendResponseHeaders(200, page.length);
                    exchange.getResponseBody().write(page);
                    exchange.close();
                }
            });
            pages.start();
        }
        return "http://127.0.0.1:" + pages.getAddress().getPort() + "/" + name;
    }

    /**
     * Runs BradevexConnectionService as Android would for each startService the app made: created
     * once for the app, then a start command each time.
     */
    public static void runServices() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            if (service == null || service.get().getApplication() != RuntimeEnvironment.getApplication()) {
                service = Robolectric.buildService(BradevexConnectionService.class).create();
            }
            service.startCommand(0, 1);
        }
    }

    /**
     * The screen in front finishes: it goes, the one under it gets its result and resumes.
     */
    public static void backWithResult(ActivityController<? extends Activity> finished, ActivityController<? extends Activity> under) {
        finished.pause().stop().destroy();
        shadowOf(under.get()).receiveResult(finished.getIntent(), shadowOf(finished.get()).getResultCode(),
                shadowOf(finished.get()).getResultIntent());
        under.restart().resume();
    }

    /**
     * On a pick screen: once the friends list is in, opens PickFriendsActivity, taps the friend
     * with this id and comes back with the choice.
     */
    public static void chooseFriend(ActivityController<? extends FragmentActivity> pick, final String id) throws Exception {
        final int[] position = {-1};
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < app().friendsList.size(); i++) {
                    position[0] = id.equals(app().friendsList.get(i).getFacebookUid()) ? i : position[0];
                }
                return position[0] >= 0;
            }
        });
        pick.get().findViewById(R.id.edit_text_tagfriend).performClick();
        ActivityController<PickFriendsActivity> friends = next(pick, PickFriendsActivity.class);
        friends.get().getListView().performItemClick(null, position[0] + 1, position[0] + 1);
        assertTrue(friends.get().isFinishing());
        backWithResult(friends, pick);
    }

    /**
     * A pull on a feed list: what the pull-to-refresh layout around it does when pulled far enough.
     */
    public static void pullToRefresh(android.widget.ListView list) throws Exception {
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
    }

    /**
     * Another person signs in on the same device: the stored account goes as log out leaves it,
     * then logIn as that person.
     */
    public static ActivityController<MainActivity> logInAgain(String facebookId, String name) throws Exception {
        app().logout();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        reset();
        return logIn(facebookId, name);
    }
}
