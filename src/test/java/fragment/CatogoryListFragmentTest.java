/*
 * Tests the navigation drawer and the back key on the main screen. The test logs in as a pick's
 * recipient and opens that pick from the inbox list, which moves the feed pager to page 1. It then
 * clicks all four drawer rows and checks the pane events they post, that the drawer closes and
 * that the pagers stay where they were. It also checks that the logout row starts the login
 * screen. Finally it checks that back first returns the pager to page 0 and only a second back
 * finishes the activity.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import activity.FacebookLoginActivity;
import activity.MainActivity;

import com.bradevex.preeboapp.R;
import com.squareup.otto.Subscribe;

import event.PaneClickEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import support.App;

/**
 * The drawer and back on the main screen, from the app's start against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CatogoryListFragmentTest {

    /**
     * Each entry is the position and category of one PaneClickEvent, in the order they were
     * posted.
     */
    final List<String> panes = new ArrayList<String>();

    @Subscribe
    public void onPaneClickEvent(PaneClickEvent event) {
        panes.add(event.position + " " + event.catogory);
    }

    @Before
    public void setUp() {
        App.reset();
    }

    @Test
    public void drawerRowsPostTheirPanesAndBackGoesBackAPageThenExits() throws Exception {
        App.sendPick("40201", "Ann Lee", "40202", "Bob Ray", "http://example.org/drawer");
        ActivityController<MainActivity> main = App.logIn("40202", "Bob Ray");
        final ListView feedList = App.find(main.get(), FeedListFragment.class).getListView();
        App.waitUntil(() -> feedList.getChildCount() == 1);
        // Clicking the inbox row opens the pick, which shows page 1 of the feed pager.
        shadowOf(feedList).performItemClick(0);
        FeedFragment feed = App.find(main.get(), FeedFragment.class);
        assertEquals(1, feed.viewPager.getCurrentItem());

        DrawerLayout drawer = (DrawerLayout) main.get().findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        CatogoryListFragment pane = App.find(main.get(), CatogoryListFragment.class);
        // The test instance subscribes to the pane's bus so that it records the events the row
        // clicks post.
        pane.bus.register(this);
        ListView rows = pane.getListView();
        // Rows 0 to 3 post EXPLORE, INBOX, OUTBOX and LOG_OUT in that order.
        for (int i = 0; i < 4; i++) {
            shadowOf(rows).performItemClick(i);
        }
        assertEquals("[0 EXPLORE, 1 INBOX, 2 OUTBOX, 3 LOG_OUT]", panes.toString());
        // The drawer closes by animation, so sixty 16 ms frames, about one second, are idled and
        // scrolled through until it is shut.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // After the pane clicks, the feed pager is still on page 1 and the filler pager on page 0.
        assertEquals(1, feed.viewPager.getCurrentItem());
        assertEquals(0, App.find(main.get(), FeedFillerFragment.class).viewPager.getCurrentItem());
        // The LOG_OUT row starts the login screen with isLogout set.
        Intent logout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FacebookLoginActivity.class.getName(), logout.getComponent().getClassName());
        assertTrue(logout.getBooleanExtra("isLogout", false));

        shadowOf(feedList).performItemClick(0);
        // With page 1 showing, back returns to page 0 and keeps the activity open; a second back
        // finishes it.
        main.get().onBackPressed();
        assertEquals(0, feed.viewPager.getCurrentItem());
        assertFalse(main.get().isFinishing());
        main.get().onBackPressed();
        assertTrue(main.get().isFinishing());
    }
}
