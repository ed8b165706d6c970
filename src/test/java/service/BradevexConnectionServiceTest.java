/*
 * Exercises the scrape behind picking an article through the PickRequest rows it saves, and
 * through the expiry events on the service's bus, which this test collects via its subscriber. One
 * test walks three cases in order. An expired API token gives a failed row, then a renewed token
 * and a successful row. A port the server rejects gives a "Json Exception" failure. A timeout
 * gives a "json null" failure. The first two scrapes start from PickActivity; the third calls
 * scrapeURI directly with a short timeout that is restored afterwards.
 */
package service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import activity.PickActivity;

import com.androidquery.callback.AjaxCallback;
import com.bradevex.preeboapp.R;
import com.bradevex.preeboapp.data.PickRequest;
import com.squareup.otto.Subscribe;

import data.FacebookToken;

import event.PickSessionExpiredEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import support.App;

/**
 * The scrape behind picking an article: its PickRequest rows (flag 1 success, 2 failed) and its error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class BradevexConnectionServiceTest {

    /**
     * Event types in the order they arrive, cleared before the last case.
     */
    final List<String> expired = new ArrayList<String>();

    @Subscribe
    public void onPickSessionExpiredEvent(PickSessionExpiredEvent event) {
        expired.add(event.eventType);
    }

    @Before
    public void setUp() {
        App.reset();
    }

    @Test
    public void scrapeRowsAndErrorPaths() throws Exception {
        // The Facebook token is stored so that the expired API token can be renewed from it.
        App.app().saveFacebookAccessToken(new FacebookToken("fb:60031:Hal", false));
        App.app().saveBradevexAccessToken("expired");
        // The service is created directly so that its bus can be reached and this object
        // registered on it.
        BradevexConnectionService service = Robolectric.buildService(BradevexConnectionService.class).create().get();
        service.bus.register(this);

        // Expired code: the row is marked failed; the friends list's expiry renews the API token
        // from the Facebook one, and the scrape is asked again.
        final String url = App.article("renewed");
        ActivityController<PickActivity> renewed = pick(url);
        // Expect two rows for the URL: the failed first try, flag 2, and the successful retry,
        // flag 1, after SCRAPE_URI expired.
        App.waitUntil(() -> rows(url).size() == 2 && rows(url).get(0).flag == 2 && rows(url).get(1).flag == 1 && expired.contains("SCRAPE_URI"));
        assertEquals("session expired", rows(url).get(0).failureString);
        assertEquals(url + ".png", rows(url).get(1).imageUrl);
        assertTrue(expired.contains("SCRAPE_URI") && expired.contains("FRIENDS_LIST"));
        // After the retry, the pick screen shows its article loader.
        App.waitUntil(() -> renewed.get().findViewById(R.id.url_loader).getVisibility() == View.VISIBLE);
        renewed.pause();

        // Missing data: the server answers a port out of range with an error and no data.
        final String badPort = "http://127.0.0.1:99999/x";
        // Port 99999 is out of range, so the server answers with an error and no data.
        ActivityController<PickActivity> broken = pick(badPort);
        App.waitUntil(() -> rows(badPort).size() == 1 && rows(badPort).get(0).flag == 2);
        assertEquals("Json Exception", rows(badPort).get(0).failureString);
        // On this failure the loader stays hidden.
        assertEquals(View.GONE, broken.get().findViewById(R.id.url_loader).getVisibility());
        broken.pause();

        // Null body: the answer does not come in time.
        final String slow = App.article("slow");
        // Cleared so the final check counts only this scrape's events.
        expired.clear();
        // A fresh HTTP client with a 300 ms timeout lets the slow article time out; the finally
        // block restores 30000 ms and client reuse whatever happens.
        AjaxCallback.setReuseHttpClient(false);
        AjaxCallback.setTimeout(300);
        try {
            service.scrapeURI(slow);
            App.waitUntil(() -> rows(slow).size() == 1 && rows(slow).get(0).flag == 2);
        } finally {
            AjaxCallback.setTimeout(30000);
            AjaxCallback.setReuseHttpClient(true);
        }
        assertEquals("json null", rows(slow).get(0).failureString);
        // Only the scrape reports expiry here; no FRIENDS_LIST event follows.
        assertEquals("[SCRAPE_URI]", expired.toString());
    }

    private static ActivityController<PickActivity> pick(String url) {
        return Robolectric.buildActivity(PickActivity.class, PickActivity.createIntent(App.app(), url, false, null)).setup();
    }

    private static List<PickRequest> rows(String url) {
        // Stored PickRequest rows whose url column matches the given URL.
        return PickRequest.find(PickRequest.class, "url = ?", url);
    }
}
