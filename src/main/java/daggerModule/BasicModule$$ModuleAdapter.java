/*
 * Registers BasicModule's nine provider methods with Dagger's object graph at run time, each under
 * the string key of the type it returns. It also lists the members-injection keys the module may
 * inject. getBindings creates one adapter per method, and each adapter keeps the module instance;
 * its get() just calls the matching BasicModule method. The module supplies the values and this
 * class only wires them by key. The key strings must equal the ones that injected fields request,
 * such as "com.squareup.otto.Bus" in MockBradevexConnection$$InjectAdapter.
 */
package daggerModule;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.bradevex.preeboapp.BradevexApplication;
import com.squareup.otto.Bus;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import data.FacebookToken;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link BasicModule}.
 */
public final class BasicModule$$ModuleAdapter extends ModuleAdapter<BasicModule> {
  /**
   * Each entry is a members/ key for a class in the module's injects list, in the same order.
   * ObjectGraph.inject accepts only entry points registered this way.
   */
  private static final String[] INJECTS = {

      "members/activity.MainActivity",
      "members/activity.PickActivity",
      "members/activity.CommentActivity",
      "members/fragment.FaceBookLoginFragment",
      "members/fragment.PickPreviewFragment",
      "members/fragment.FeedFragment",
      "members/fragment.OutBoxFragment",
      "members/fragment.WebViewFragment2",
      "members/com.bradevex.preeboapp.BradevexApplication",
      "members/service.BradevexConnectionService",
      "members/connection.BradevexConnection",
      "members/activity.PickFromExternalActivity",
      "members/fragment.FeedFillerFragment",
      "members/fragment.OBoxFeedFillerFragment",
      "members/fragment.OBoxFeedListFragment",
      "members/fragment.CommentFragment",
      "members/fragment.FeedListFragment",
      "members/fragment.LoggedInFragment",
      "members/adapter.InboxAdapter",
      "members/adapter.FeedAdapter",
      "members/fragment.PickFragment",
      "members/fragment.CatogoryListFragment",
      "members/fragment.FaceBookPublishFragment",



      //mock connection, created by BradevexConnectionProvider when isMock is set
      "members/connection.MockBradevexConnection",

        };
  /**
   * There is no static-field injection and no included module, so this adapter's bindings are just
   * the nine contributed in getBindings.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  /**
   * The arguments after the key lists are overrides false, complete true and library true,
   * matching library = true on BasicModule's annotation, so bindings nobody uses are not reported
   * as errors.
   */
  public BasicModule$$ModuleAdapter() {
    super(BasicModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Called with the live BasicModule instance. A nested SharedPreferences type is keyed by its
   * binary name with $, and the primitive boolean of providesIsTesting is keyed as
   * java.lang.Boolean.
   */
  @Override public void getBindings(BindingsGroup map, BasicModule module) {
    map.contributeProvidesBinding("com.bradevex.preeboapp.BradevexApplication", new ProvideApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.SharedPreferences$Editor", new ProvideEditorProvidesAdapter(module));
    map.contributeProvidesBinding("java.lang.Boolean", new ProvidesIsTestingProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.analytics.tracking.android.Tracker", new ProvidesTrackerProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.analytics.tracking.android.EasyTracker", new ProvidesEasyTrackerProvidesAdapter(module));
    map.contributeProvidesBinding("data.FacebookToken", new ProvidesFacebookTokenProvidesAdapter(module));
  }

  /**
   * A {@code Binding<BradevexApplication>} which was generated
   * from {@link BasicModule#provideApplication()}.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<BradevexApplication> implements Provider<BradevexApplication> {
    /**
     * Shared with every other adapter created in the same getBindings call.
     */
    private final BasicModule module;

    public ProvideApplicationProvidesAdapter(BasicModule module) {
      // The second argument, true, marks this binding as singleton, mirroring @Singleton on
      // provideApplication, so the graph keeps the first result; setLibrary(true) keeps it from
      // being flagged when unused.
      super("com.bradevex.preeboapp.BradevexApplication", true, "daggerModule.BasicModule", "provideApplication");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Has no logic of its own: it returns whatever provideApplication returns, which is the
     * application passed to BasicModule's constructor.
     */
    @Override public BradevexApplication get() {
      return module.provideApplication();
    }
  }

  /**
   * A {@code Binding<Bus>} which was generated
   * from {@link BasicModule#provideBus()}.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
    private final BasicModule module;

    public ProvideBusProvidesAdapter(BasicModule module) {
      // Singleton, so every injected Bus field gets the same Otto instance, which lets events
      // posted by one object reach subscribers in another.
      super("com.squareup.otto.Bus", true, "daggerModule.BasicModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public Bus get() {
      return module.provideBus();
    }
  }

  /**
   * A {@code Binding<SharedPreferences>} which was generated
   * from {@link BasicModule#provideSharedPreferences()}.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> implements Provider<SharedPreferences> {
    private final BasicModule module;

    public ProvideSharedPreferencesProvidesAdapter(BasicModule module) {
      // The singleton flag is true, so provideSharedPreferences runs once per graph.
      super("android.content.SharedPreferences", true, "daggerModule.BasicModule", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override public SharedPreferences get() {
      return module.provideSharedPreferences();
    }
  }

  /**
   * A {@code Binding<ConnectivityManager>} which was generated
   * from {@link BasicModule#provideConnectivityManager()}.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager> implements Provider<ConnectivityManager> {
    private final BasicModule module;

    public ProvideConnectivityManagerProvidesAdapter(BasicModule module) {
      // Singleton as well, matching @Singleton on provideConnectivityManager.
      super("android.net.ConnectivityManager", true, "daggerModule.BasicModule", "provideConnectivityManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public ConnectivityManager get() {
      return module.provideConnectivityManager();
    }
  }

  /**
   * A {@code Binding<SharedPreferences.Editor>} which was generated
   * from {@link BasicModule#provideEditor()}.
   */
  public static final class ProvideEditorProvidesAdapter extends ProvidesBinding<SharedPreferences.Editor> implements Provider<SharedPreferences.Editor> {
    private final BasicModule module;

    public ProvideEditorProvidesAdapter(BasicModule module) {
      // The key uses the binary name SharedPreferences$Editor, the form Dagger builds for a nested
      // type. It is a singleton, so all injectees share one editor and see each other's
      // uncommitted edits.
      super("android.content.SharedPreferences$Editor", true, "daggerModule.BasicModule", "provideEditor");
      this.module = module;
      setLibrary(true);
    }

    @Override public SharedPreferences.Editor get() {
      return module.provideEditor();
    }
  }

  /**
   * A {@code Binding<Boolean>} which was generated
   * from {@link BasicModule#providesIsTesting()}.
   */
  public static final class ProvidesIsTestingProvidesAdapter extends ProvidesBinding<Boolean> implements Provider<Boolean> {
    private final BasicModule module;

    public ProvidesIsTestingProvidesAdapter(BasicModule module) {
      // The singleton flag is false because providesIsTesting has no @Singleton, so get() calls it
      // on each request; it always returns false.
      super("java.lang.Boolean", false, "daggerModule.BasicModule", "providesIsTesting");
      this.module = module;
      setLibrary(true);
    }

    @Override public Boolean get() {
      return module.providesIsTesting();
    }
  }

  /**
   * A {@code Binding<Tracker>} which was generated
   * from {@link BasicModule#providesTracker()}.
   */
  public static final class ProvidesTrackerProvidesAdapter extends ProvidesBinding<Tracker> implements Provider<Tracker> {
    private final BasicModule module;

    public ProvidesTrackerProvidesAdapter(BasicModule module) {
      // Not singleton, so each injection calls providesTracker again, which reapplies the dry-run
      // setting and asks GoogleAnalytics for the tracker.
      super("com.google.analytics.tracking.android.Tracker", false, "daggerModule.BasicModule", "providesTracker");
      this.module = module;
      setLibrary(true);
    }

    @Override public Tracker get() {
      return module.providesTracker();
    }
  }

  /**
   * A {@code Binding<EasyTracker>} which was generated
   * from {@link BasicModule#providesEasyTracker()}.
   */
  public static final class ProvidesEasyTrackerProvidesAdapter extends ProvidesBinding<EasyTracker> implements Provider<EasyTracker> {
    private final BasicModule module;

    public ProvidesEasyTrackerProvidesAdapter(BasicModule module) {
      // Not singleton, so each request calls EasyTracker.getInstance(app) again.
      super("com.google.analytics.tracking.android.EasyTracker", false, "daggerModule.BasicModule", "providesEasyTracker");
      this.module = module;
      setLibrary(true);
    }

    @Override public EasyTracker get() {
      return module.providesEasyTracker();
    }
  }

  /**
   * A {@code Binding<FacebookToken>} which was generated
   * from {@link BasicModule#providesFacebookToken()}.
   */
  public static final class ProvidesFacebookTokenProvidesAdapter extends ProvidesBinding<FacebookToken> implements Provider<FacebookToken> {
    private final BasicModule module;

    public ProvidesFacebookTokenProvidesAdapter(BasicModule module) {
      // Not singleton, so each injection reads the token object from the application again instead
      // of keeping an earlier one.
      super("data.FacebookToken", false, "daggerModule.BasicModule", "providesFacebookToken");
      this.module = module;
      setLibrary(true);
    }

    @Override public FacebookToken get() {
      return module.providesFacebookToken();
    }
  }
}
