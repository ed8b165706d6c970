/*
 * Drives login and logout through real activities under Robolectric. Each test begins with
 * App.reset(), then either logs in through App.logIn, which returns the running main screen, or
 * builds MainActivity directly with no login. Logout checks share assertLoggedOutAndLoginShows. It
 * waits for the restart intent, checks that both stored tokens are cleared, tears down the old
 * screens and replays that intent into a fresh main screen. App.next is used to get the screen
 * that a given screen opened, and App.waitUntil polls for results that arrive from the server
 * after a call returns.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import activity.FacebookLoginActivity;
import activity.MainActivity;
import activity.OutBoxActivity;

import com.bradevex.preeboapp.R;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import support.App;

/**
 * Log in and log out, against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceBookLoginFragmentTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from App.reset()'s state rather than from
        // whatever an earlier test logged in or started.
        App.reset();
    }

    @Test
    public void logInExchangesTheFacebookTokenAndLoadsTheInbox() throws Exception {
        ActivityController<MainActivity> main = App.logIn("30001", "Ann Lee");
        // A non-null API token shows that logIn exchanged the Facebook token with the server.
        assertTrue(App.app().getBradevexAccessToken() != null);
        final FeedListFragment inbox = App.find(main.get(), FeedListFragment.class);
        // The main screen opens on the inbox category.
        assertEquals("INBOX", inbox.currentCatogory);
        // The empty-list message and the stored email flag both arrive asynchronously, so they are
        // polled together; asserting on the hint straight away would race the load.
        App.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return inbox.errorTextView.getVisibility() == View.VISIBLE && App.app().isParseEmailSet();
            }
        });
        // The new user has no picks, so the inbox shows its empty hint.
        assertEquals("Nothing Here yet !", inbox.errorTextView.getHint().toString());
        // The Facebook ID passed to logIn is the one the app keeps.
        assertEquals("30001", App.app().getParseFID());
    }

    @Test
    public void logOutFromTheDrawerShowsTheLoginScreen() throws Exception {
        ActivityController<MainActivity> main = App.logIn("30002", "Bob Ray");
        main.get().findViewById(R.id.logoutTextView).performClick();
        assertLoggedOutAndLoginShows(main, App.next(main, FacebookLoginActivity.class));
    }

    @Test
    public void logOutFromTheFeedAndOutboxMenus() throws Exception {
        ActivityController<MainActivity> main = App.logIn("30003", "Cy Dee");
        // Logout from the feed's options menu; the click goes through the main activity's shadow.
        shadowOf(main.get()).clickMenuItem(R.id.logout);
        assertLoggedOutAndLoginShows(main, App.next(main, FacebookLoginActivity.class));

        // Logs the same user in again so the outbox path also starts logged in, because the helper
        // destroyed the first path's screens.
        main = App.logIn("30003", "Cy Dee");
        shadowOf(main.get()).clickMenuItem(R.id.outbox);
        ActivityController<OutBoxActivity> outbox = App.next(main, OutBoxActivity.class);
        // Here the outbox is the front screen, so it is the outbox's menu that logs out and the
        // outbox that is torn down after main.
        shadowOf(outbox.get()).clickMenuItem(R.id.logout);
        assertLoggedOutAndLoginShows(main, outbox);
    }

    /**
     * The logout screen restarts the task: the main screen under it and the logout screen go, a
     * new main screen opens the normal login screen.
     */
    private void assertLoggedOutAndLoginShows(ActivityController<?> under, ActivityController<?> front) throws Exception {
        // The restart is started asynchronously; peek leaves the intent queued so that
        // getNextStartedActivity below can still take it.
        App.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        // Both the API token and the Facebook token must be gone by the time the restart is
        // queued.
        assertNull(App.app().getBradevexAccessToken());
        assertNull(App.app().getfacebookTokenObject());
        // The covered screen is destroyed directly, while the front screen is walked through pause
        // and stop first.
        under.destroy();
        front.pause().stop().destroy();
        // Taking the intent off the queue leaves the login screen that the new main screen starts
        // as the next one for App.next.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Replaying the restart intent with no stored token makes the new main screen open login.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, restart).setup();
        ActivityController<FacebookLoginActivity> login = App.next(main, FacebookLoginActivity.class);
        assertEquals(View.VISIBLE, login.get().findViewById(R.id.authButton).getVisibility());
        login.pause().stop().destroy();
    }

    @Test
    public void anApiTokenTheServerDoesNotKnowReturnsToTheLoginScreen() throws Exception {
        // Saves an API token that the server has no record of, so MainActivity starts as if it
        // were logged in.
        App.app().saveBradevexAccessToken("unknown");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The server's rejection arrives after setup, so the check polls until the next started
        // screen is the login screen.
        App.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(FacebookLoginActivity.class.getName());
            }
        });
    }

    @Test
    public void theLoginScreenShowsTheWelcomePagesAndBackLeavesTheApp() {
        // With no stored token, the main screen sends the user straight to login.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<FacebookLoginActivity> login = App.next(main, FacebookLoginActivity.class);
        ViewPager pages = (ViewPager) login.get().findViewById(R.id.view_pager);
        // The welcome pager holds two pages.
        assertEquals(2, pages.getAdapter().getCount());
        TextView page = (TextView) pages.getChildAt(0).findViewById(R.id.text_view);
        assertTrue(page.getText().length() > 0);

        // A plain back press on login, handed back to main by App.back, must finish main and so
        // leave the app.
        login.get().onBackPressed();
        App.back(login, main);
        assertTrue(main.get().isFinishing());
        // The flag is static and so outlives screens; a plain back press must not set it the way a
        // logout back press does.
        assertFalse(FacebookLoginActivity.logoutBackPressed);
    }
}
