/*
 * Tests the pick screen: choosing friends, setting an emotion and comment, and sending. The first
 * test opens the pick from the feed menu with the URL on the clipboard, survives a recreate,
 * cancels the permission screen and sends again, then checks the saved row and that a duplicate
 * pick is refused. The second test opens the pick from an inbox row, turns public sharing on, and
 * captures the publish token event through this class's Otto subscriber. The preview helper
 * returns the fragment only once it holds the loaded article, and finished polls until a screen is
 * finishing.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import activity.FacebookPublishActivity;
import activity.MainActivity;
import activity.PickActivity;

import com.bradevex.preeboapp.R;
import com.squareup.otto.Subscribe;

import event.GotFBAccessTokenEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.App;

/**
 * Picking an article from the feed menu, and a public pick that needs publish permission.
 */
@RunWith(RobolectricTestRunner.class)
public class PickPreviewFragmentTest {

    /**
     * Filled by onGotFBToken only after the test registers this object on the preview's bus.
     */
    final List<GotFBAccessTokenEvent> tokens = new ArrayList<GotFBAccessTokenEvent>();

    /**
     * Otto calls this for each GotFBAccessTokenEvent posted on a bus this object is registered
     * with.
     */
    @Subscribe
    public void onGotFBToken(GotFBAccessTokenEvent event) {
        tokens.add(event);
    }

    @Before
    public void setUp() {
        App.reset();
    }

    @Test
    public void theFeedMenuPicksTheClipboardArticleForAFriend() throws Exception {
        // Registers the friend on the server so that the friend can be chosen in the pick.
        App.serverToken("60001", "Bea");
        ActivityController<MainActivity> main = App.logIn("60002", "Al");
        App.runServices();
        // The preview shows this article's title as "Title of clipboard" and its host as
        // 127.0.0.1.
        String url = App.article("clipboard");
        ActivityController<PickActivity> pick = openPick(main, url);
        PickPreviewFragment preview = preview(pick);
        assertEquals("Title of clipboard", preview.urlLoaderText1.getText().toString());
        assertEquals("127.0.0.1", preview.urlLoaderText2.getText().toString());
        final PickPreviewFragment shown = preview;
        // The preview image loads after the texts, so the test polls for it.
        App.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shown.urlLoaderImageView.getDrawable() != null;
            }
        });
        // The screen turns: the pick and its preview come back.
        pick.recreate();
        preview = preview(pick);
        App.chooseFriend(pick, "60001");
        // One chosen friend adds one child to the flow layout.
        assertEquals(1, preview.horizontalFlowLayout.getChildCount());
        // Opens the emotion choice and picks Cool, which the saved row later records as
        // fromUserEmotion 1.
        preview.mainReaction.performClick();
        preview.cool.performClick();
        preview.commentText.setText("Worth it");
        preview.sendButton.performClick();
        // Backing out of the permission screen leaves the pick unsent, ready to send again.
        pick.pause().stop();
        // The first send queued the permission screen's intent; that intent is taken off the queue
        // and answered with RESULT_CANCELED.
        shadowOf(pick.get()).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        pick.restart().resume();
        // Once cancelled, the preview is no longer sending, so a second tap can send.
        assertFalse(preview.isSending);
        preview.sendButton.performClick();
        // The code asks for publish permission before sending to a friend, even privately.
        ActivityController<FacebookPublishActivity> publish = App.next(pick, FacebookPublishActivity.class);
        finished(publish);
        // Returns the permission screen's result to the pick screen, which then sends and
        // finishes.
        App.backWithResult(publish, pick);
        finished(pick);
        assertEquals(pick.get().getString(R.string.picked), ShadowToast.getTextOfLatestToast());
        JSONObject row = App.inbox("60001", "Bea").getJSONObject(0).getJSONObject("handPickedNews");
        assertEquals(url, row.getString("url"));
        assertEquals("Worth it", row.getString("message"));
        // A pick for a friend only is saved with SELF visibility.
        assertEquals("SELF", row.getString("fbVisibility"));
        assertEquals(1, row.getInt("fromUserEmotion"));

        // Picking the same URL for the same friend a second time.
        App.back(pick, main);
        pick = openPick(main, url);
        preview = preview(pick);
        App.chooseFriend(pick, "60001");
        preview.sendButton.performClick();
        App.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The toast text must match exactly, trailing space included.
                return "You have already picked this article for your friend ".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The refused duplicate leaves the pick screen open, and the friend's inbox still has one
        // row.
        assertFalse(pick.get().isFinishing());
        assertEquals(1, App.inbox("60001", "Bea").length());
    }

    @Test
    public void aPublicPickFromARowGetsPublishPermissionFirst() throws Exception {
        String url = App.article("public");
        App.sendPick("60011", "Cy", "60012", "Di", url);
        ActivityController<MainActivity> main = App.logIn("60012", "Di");
        App.runServices();
        final FeedListFragment inbox = App.find(main.get(), FeedListFragment.class);
        App.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return inbox.feedAdapter.getCount() == 1;
            }
        });
        // Builds a fresh view for row 0 and taps its pick area, which opens the pick screen for
        // that row's article.
        inbox.feedAdapter.getView(0, null, inbox.getListView()).findViewById(R.id.pick_image_layout).performClick();
        ActivityController<PickActivity> pick = App.next(main, PickActivity.class);
        PickPreviewFragment preview = preview(pick);
        assertEquals("Title of " + url, preview.urlLoaderText1.getText().toString());
        App.chooseFriend(pick, "60011");
        // Turns on public sharing; the confirmation dialog's positive button accepts it.
        preview.facebookShareLayout2.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final PickPreviewFragment shown = preview;
        // The checkbox is ticked only after the confirmation goes through, so the test polls for
        // it.
        App.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shown.checkBox.isChecked();
            }
        });
        // Registering only now means tokens collects just the event from this send's publish flow.
        preview.bus.register(this);
        preview.sendButton.performClick();
        ActivityController<FacebookPublishActivity> publish = App.next(pick, FacebookPublishActivity.class);
        finished(publish);
        // The event carries the reader's publish token, and the app's stored Facebook token is
        // marked as having publish permission.
        assertEquals("fb:60012:Di:publish", tokens.get(0).facebookTokenObject.faceBookAccessToken);
        assertTrue(App.app().getfacebookTokenObject().isPublishPermission);
        App.backWithResult(publish, pick);
        finished(pick);
        JSONArray cysInbox = App.inbox("60011", "Cy");
        JSONObject row = cysInbox.getJSONObject(cysInbox.length() - 1).getJSONObject("handPickedNews");
        assertEquals(url, row.getString("url"));
        // A public pick is saved with ALL_FRIENDS visibility.
        assertEquals("ALL_FRIENDS", row.getString("fbVisibility"));
    }

    /**
     * The feed menu "pick" with the URL on the clipboard.
     */
    private static ActivityController<PickActivity> openPick(ActivityController<MainActivity> main, String url) {
        ((ClipboardManager) main.get().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("url", url));
        // The menu pick reads the URL from the clipboard, so the clip must be set before the
        // click.
        shadowOf(main.get()).clickMenuItem(R.id.pick);
        return App.next(main, PickActivity.class);
    }

    /**
     * The preview once it shows the article.
     */
    static PickPreviewFragment preview(final ActivityController<? extends android.support.v4.app.FragmentActivity> pick) throws Exception {
        // Polls until the fragment exists and holds its article, then looks it up once more to
        // return it.
        App.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                PickPreviewFragment preview = App.find(pick.get(), PickPreviewFragment.class);
                return preview != null && preview.handPickedNews != null;
            }
        });
        return App.find(pick.get(), PickPreviewFragment.class);
    }

    /**
     * Polls until the screen has called finish.
     */
    private static void finished(final ActivityController<?> screen) throws Exception {
        App.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return screen.get().isFinishing();
            }
        });
    }
}
