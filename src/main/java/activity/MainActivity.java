/*
 * Launcher screen that either shows the main content or gets the user logged in. onCreate injects
 * its fields and starts the connection service. If a notification opened the screen, it keeps that
 * notification as an event. If the screen is new and an API token is stored, it adds the drawer
 * and feed fragments. Each onResume either finishes the screen, exchanges a stored Facebook token
 * for an API token, or opens the login screen. Bus events are handled only between onResume and
 * onPause.
 */
package activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;

import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import connection.BradevexConnectionProvider;

import data.FacebookToken;
import data.NotificationData;

import event.BackPressedEvent;
import event.GotBradevexAccessTokenEvent;
import event.LoginBackPressEvent;
import event.NotificationClickEvent;
import event.PaneClickEvent;

import fragment.CatogoryListFragment;
import fragment.FeedFragment;

import javax.inject.Inject;

import service.BradevexConnectionService;

/**
 * The launcher: the drawer beside the feed once an API token is stored, else the login screen.
 */
public class MainActivity extends ActionBarActivity {

    /**
     * Extra key for the NotificationData; BradevexApplication.showNotification puts the data under
     * this key.
     */
    public static final String NOTIFICATION = "notification";

    @Inject
    Bus bus;
    @Inject
    BradevexApplication bradevexApplication;

    /**
     * Set when a notification opened this screen; produced once to the first subscriber.
     */
    NotificationClickEvent notificationClickEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before any use of bus or bradevexApplication, both of which are set by this
        // injection.
        BradevexApplication.get(this).inject(this);
        // The pick screens post their scrape and friends-list requests to this service.
        startService(new Intent(this, BradevexConnectionService.class));
        // Null when the screen was not opened from a notification; produceNotificationClickEvent
        // later hands the stored event to the bus.
        NotificationData notificationData = getIntent().getParcelableExtra(NOTIFICATION);
        if (notificationData != null) {
            notificationClickEvent = new NotificationClickEvent(notificationData);
        }
        // After a recreation the fragment manager restores the earlier fragments, so they are
        // added only on a fresh start. Without a token, onGotBradevexToken adds them later.
        if (savedInstanceState == null && bradevexApplication.getBradevexAccessToken() != null) {
            setFragments();
        }
    }

    private void setFragments() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.left_drawer, new CatogoryListFragment())
                .replace(R.id.content_frame, FeedFragment.create()).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so the @Subscribe methods below
        // run only while the screen is in the foreground.
        bus.register(this);
        // Back on the login screen leaves the app instead of showing the login screen again.
        if (FacebookLoginActivity.logoutBackPressed) {
            FacebookLoginActivity.logoutBackPressed = false;
            finish();
        } else if (bradevexApplication.getBradevexAccessToken() == null) {
            FacebookToken facebookToken = bradevexApplication.getfacebookTokenObject();
            if (facebookToken != null) {
                // No login screen is shown here; when a GotBradevexAccessTokenEvent is posted,
                // onGotBradevexToken fills the screen.
                BradevexConnectionProvider.getNewConnection(this).getBradevexAccessToken(facebookToken.faceBookAccessToken);
            } else {
                startActivity(new Intent(this, FacebookLoginActivity.class));
            }
        }
    }

    @Override
    protected void onPause() {
        bus.unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onGotBradevexToken(GotBradevexAccessTokenEvent event) {
        // The content frame may already be filled by onCreate, so a token that arrives later does
        // not add a second drawer and feed.
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
            setFragments();
        }
    }

    @Produce
    public NotificationClickEvent produceNotificationClickEvent() {
        // The field is cleared, so the notification is produced once; later registrations get
        // null, and Otto posts nothing for a null produced event.
        NotificationClickEvent event = notificationClickEvent;
        notificationClickEvent = null;
        return event;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen by itself; the screen closes only
        // when something answers with an event such as LoginBackPressEvent.
        bus.post(new BackPressedEvent());
    }

    @Subscribe
    public void onPaneClickEvent(PaneClickEvent event) {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
        // Any other category only closes the drawer here.
        if (event.catogory.equals(PaneClickEvent.LOG_OUT)) {
            Intent intent = new Intent(this, FacebookLoginActivity.class);
            intent.putExtra("isLogout", true);
            startActivity(intent);
        }
    }

    @Subscribe
    public void onLoginBackPressEvent(LoginBackPressEvent event) {
        // The login screen reported a back press, so the whole app closes instead of staying on an
        // empty main screen.
        finish();
    }
}
