/*
 * Tests that start MainActivity through Robolectric's setup lifecycle and check which screen it
 * leads to, with and without a stored API token.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;

import fragment.CatogoryListFragment;
import fragment.FeedFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.App;

/**
 * The app starts from its manifest's application and launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        App.reset();
    }

    @Test
    public void withoutTokenTheLoginScreenOpens() {
        // After App.reset no token is stored, so onResume starts the login screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withTokenTheDrawerAndFeedShow() {
        // The token is stored before the activity is built, so onCreate adds the drawer and feed
        // fragments.
        BradevexApplication.get(RuntimeEnvironment.getApplication()).saveBradevexAccessToken("token");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.left_drawer) instanceof CatogoryListFragment);
        Fragment feed = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(feed instanceof FeedFragment);
    }
}
