package fragment;

import com.bradevex.preeboapp.BradevexApplication;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code fragment.WebViewFragment2}'s members.
 *
 */
public final class WebViewFragment2$$InjectAdapter extends Binding<WebViewFragment2> implements Provider<WebViewFragment2>, MembersInjector<WebViewFragment2> {
  private Binding<Bus> bus;
  private Binding<BradevexApplication> bradevexApplication;

  public WebViewFragment2$$InjectAdapter() {
    // The arguments are the provide key, the members key, singleton = false, and the requiring
    // class. false means each get() builds a new fragment.
    super("fragment.WebViewFragment2", "members/fragment.WebViewFragment2", false, WebViewFragment2.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // Keys must be the fully qualified type names, or linking fails for this class.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", WebViewFragment2.class, getClass().getClassLoader());
    bradevexApplication = (Binding<BradevexApplication>) linker.requestBinding("com.bradevex.preeboapp.BradevexApplication", WebViewFragment2.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependencies for injecting Bindings/Providers.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field injections, so they go to the members set rather than the get() dependencies.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(bradevexApplication);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override public WebViewFragment2 get() {
    // The no-arg constructor is used, then fields are filled, as the @Inject field declarations
    // require.
    WebViewFragment2 result = new WebViewFragment2();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods on {@code instance}.
   */
  @Override public void injectMembers(WebViewFragment2 object) {
    object.bus = bus.get();
    object.bradevexApplication = bradevexApplication.get();
  }

}
