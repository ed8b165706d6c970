/*
 * Drives PickFromExternalActivity with ACTION_SEND text intents built by share(). The first test
 * runs a whole pick. A logged-in user shares text with two URLs and chooses a friend. The publish
 * screen returns its result, and the friend's server inbox then holds the first URL. The second
 * test checks that a share needs a login and how the URL is taken from the text or the subject,
 * with the PickFragment argument as the result.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.bradevex.preeboapp.R;

import fragment.PickFragment;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.App;

/**
 * Another app shares text; the pick flow runs for the first URL in it.
 */
@RunWith(RobolectricTestRunner.class)
public class PickFromExternalActivityTest {

    @Before
    public void setUp() {
        App.reset();
    }

    @Test
    public void sharedTextPicksItsFirstUrlForAFriend() throws Exception {
        // Ed is registered on the server so he can be chosen as the friend.
        App.serverToken("60021", "Ed");
        App.logIn("60022", "Flo");
        String url = App.article("shared");
        // The text holds two URLs; only the first one may be picked.
        final ActivityController<PickFromExternalActivity> share = share("Read " + url + " and " + App.article("other"), null);
        // The title shows only once the shared URL has been loaded.
        App.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) share.get().findViewById(R.id.url_loader_text_1)).getText().toString().equals("Title of shared");
            }
        });
        App.chooseFriend(share, "60021");
        share.get().findViewById(R.id.send).performClick();
        // Sending opens FacebookPublishActivity; the test waits until it finishes, then
        // backWithResult hands its result to the share screen.
        final ActivityController<FacebookPublishActivity> publish = App.next(share, FacebookPublishActivity.class);
        App.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return publish.get().isFinishing();
            }
        });
        App.backWithResult(publish, share);
        App.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return share.get().isFinishing();
            }
        });
        // A successful pick shows the picked toast and puts the URL in Ed's inbox on the server.
        assertEquals(share.get().getString(R.string.picked), ShadowToast.getTextOfLatestToast());
        assertEquals(url, App.inbox("60021", "Ed").getJSONObject(0).getJSONObject("handPickedNews").getString("url"));
    }

    @Test
    public void theUrlComesFromTheTextThenTheSubjectAndNeedsALogIn() throws Exception {
        // No token is stored yet, so the share is refused, the screen finishes and the login
        // screen is started.
        ActivityController<PickFromExternalActivity> share = share("http://127.0.0.1/a", null);
        assertEquals(share.get().getString(R.string.log_in_first), ShadowToast.getTextOfLatestToast());
        assertTrue(share.get().isFinishing());
        assertEquals(FacebookLoginActivity.class.getName(), shadowOf(share.get()).getNextStartedActivity().getComponent().getClassName());
        // The refused screen is paused before the next shares start.
        share.pause();

        // With a token for Gus stored, the following shares reach the pick step.
        App.app().saveBradevexAccessToken(App.serverToken("60023", "Gus"));
        // With no text, the URL is taken from the subject.
        assertEquals("http://127.0.0.1/b", pickedUrl(share(null, "see http://127.0.0.1/b")));
        // Of two URLs in the text, the first one is picked.
        assertEquals("http://127.0.0.1/c", pickedUrl(share("first: http://127.0.0.1/c http://127.0.0.1/d", null)));
        // The subject is read only when there is no text.
        assertNull(pickedUrl(share("no link here", "http://127.0.0.1/e")));
        // Text without a URL ends in the no_url_found toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_url_found), ShadowToast.getTextOfLatestToast());
    }

    /**
     * ACTION_SEND text/plain to the share screen, once the service it starts is running.
     */
    private static ActivityController<PickFromExternalActivity> share(String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text).putExtra(Intent.EXTRA_SUBJECT, subject);
        ActivityController<PickFromExternalActivity> share = Robolectric.buildActivity(PickFromExternalActivity.class, intent).setup();
        App.runServices();
        return share;
    }

    private static String pickedUrl(ActivityController<PickFromExternalActivity> share) {
        // Runs the pending transactions, so a fragment added during setup can be found.
        share.get().getSupportFragmentManager().executePendingTransactions();
        Fragment pick = share.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        share.pause();
        // Null means no PickFragment was added; otherwise the URL is its URL_TO_PICK argument.
        return pick == null ? null : pick.getArguments().getString(PickFragment.URL_TO_PICK);
    }
}
