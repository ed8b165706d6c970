package fragment;

import com.bradevex.preeboapp.BradevexApplication;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-Binding holder of Dagger state for dependency injection.
 */
public final class FeedFillerFragment$$InjectAdapter extends Binding<FeedFillerFragment> implements Provider<FeedFillerFragment>, MembersInjector<FeedFillerFragment> {
  /**
   * Both bindings are resolved in attach and must be linked before injectMembers calls get on
   * them.
   */
  private Binding<Bus> bus;
  private Binding<BradevexApplication> bradevexApplication;

  public FeedFillerFragment$$InjectAdapter() {
    // Provide key, members key, and false for a non-singleton binding.
    super("fragment.FeedFillerFragment", "members/fragment.FeedFillerFragment", false, FeedFillerFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FeedFillerFragment.class, getClass().getClassLoader());
    bradevexApplication = (Binding<BradevexApplication>) linker.requestBinding("com.bradevex.preeboapp.BradevexApplication", FeedFillerFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather a complete list of the the dependencies of
   * this binding.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field injections, so they go in the members set and not among constructor
    // dependencies.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(bradevexApplication);
  }

  @Override public FeedFillerFragment get() {
    // Uses the no-argument constructor, then fills the @Inject fields.
    FeedFillerFragment result = new FeedFillerFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(FeedFillerFragment object) {
    object.bus = bus.get();
    object.bradevexApplication = bradevexApplication.get();
  }

}
