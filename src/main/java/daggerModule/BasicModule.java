/*
 * Dagger module built around the application object. Each @Provides method derives a service from
 * it: the event bus, default preferences and their editor, the connectivity manager, the analytics
 * trackers and the Facebook token. The injects list names every class that may be injected from
 * this graph. BasicModule$$ModuleAdapter calls these methods by key.
 */
package daggerModule;

import activity.CommentActivity;
import activity.MainActivity;
import activity.PickActivity;
import activity.PickFromExternalActivity;

import adapter.FeedAdapter;
import adapter.InboxAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.bradevex.preeboapp.BradevexApplication;
import com.bradevex.preeboapp.R;
import com.squareup.otto.Bus;

import connection.MockBradevexConnection;
import connection.BradevexConnection;

import dagger.Module;
import dagger.Provides;

import data.FacebookToken;

import fragment.CatogoryListFragment;
import fragment.CommentFragment;
import fragment.FaceBookLoginFragment;
import fragment.FaceBookPublishFragment;
import fragment.FeedFillerFragment;
import fragment.FeedFragment;
import fragment.FeedListFragment;
import fragment.LoggedInFragment;
import fragment.OBoxFeedFillerFragment;
import fragment.OBoxFeedListFragment;
import fragment.OutBoxFragment;
import fragment.PickFragment;
import fragment.PickPreviewFragment;
import fragment.WebViewFragment2;

import javax.inject.Singleton;

import service.BradevexConnectionService;

import utility.LoggerDebug;

@Module(
        injects = {


        MainActivity.class,
        PickActivity.class,
        CommentActivity.class,
        FaceBookLoginFragment.class,
        PickPreviewFragment.class,
        FeedFragment.class,
        OutBoxFragment.class,
        WebViewFragment2.class,
        BradevexApplication.class,
        BradevexConnectionService.class,
        BradevexConnection.class,
        PickFromExternalActivity.class,
        FeedFillerFragment.class,
        OBoxFeedFillerFragment.class,
        OBoxFeedListFragment.class,
        CommentFragment.class,
        FeedListFragment.class,
        LoggedInFragment.class,
        InboxAdapter.class,
        FeedAdapter.class,
        PickFragment.class,
        CatogoryListFragment.class,
        FaceBookPublishFragment.class,


        //mock connection, created by BradevexConnectionProvider when isMock is set
        MockBradevexConnection.class
                },
        library = true
)
public class BasicModule {

    // Source of every context-dependent value below; it is set once, in the constructor.
    private final BradevexApplication app;

    public BasicModule(BradevexApplication app) {
        this.app = app;
    }

    @Provides
    @Singleton
    BradevexApplication provideApplication() {
        return app;
    }

    @Provides
    @Singleton Bus provideBus() {
        // @Singleton gives one Bus for the whole graph, so posters and subscribers in different
        // classes use the same bus.
        return new Bus();
    }


    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {

        // Returns the app's default preferences file, which is also the file the editor below
        // writes to.
        return PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext());
    }

    @Provides
    @Singleton
    ConnectivityManager provideConnectivityManager() {

        // getSystemService returns Object, hence the cast.
        return (ConnectivityManager) app.getSystemService( Context.CONNECTIVITY_SERVICE  ) ;
    }


    @Provides @Singleton
    SharedPreferences.Editor provideEditor() {
        // Because this is a singleton, edit() is called once and every injectee gets the same
        // editor. Changes take effect only after some holder commits or applies them.
        return PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext()).edit();
    }

    @Provides
    boolean providesIsTesting() {
        // Not singleton and constant, so every injected Boolean receives false.
        return false;
    }

    @Provides
    Tracker providesTracker() {
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(app);
        // In debug builds, dry-run mode keeps Google Analytics from sending hits; otherwise hits
        // are sent.
        if (LoggerDebug.isDebug) {
            googleAnalytics.setDryRun(true);
        } else {
            googleAnalytics.setDryRun(false);
        }
        // The tracking id comes from the ga_trackingId string resource.
        return googleAnalytics.getTracker(app.getResources().getString(R.string.ga_trackingId));
    }

    @Provides
    EasyTracker providesEasyTracker(){
        return EasyTracker.getInstance(app);
    }

        @Provides
        FacebookToken providesFacebookToken() {
          // Nothing is cached here: each injection asks the application for its current token
          // object.
          return app.getfacebookTokenObject();
    }




}
