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
public final class FaceBookLoginFragment$$InjectAdapter extends Binding<FaceBookLoginFragment> implements Provider<FaceBookLoginFragment>, MembersInjector<FaceBookLoginFragment> {
  /**
   * Both bindings are resolved in attach and must be linked before injectMembers calls get on
   * them.
   */
  private Binding<Bus> bus;
  private Binding<BradevexApplication> bradevexApplication;

  public FaceBookLoginFragment$$InjectAdapter() {
    // Provide key, members key, and false for a non-singleton binding.
    super("fragment.FaceBookLoginFragment", "members/fragment.FaceBookLoginFragment", false, FaceBookLoginFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FaceBookLoginFragment.class, getClass().getClassLoader());
    bradevexApplication = (Binding<BradevexApplication>) linker.requestBinding("com.bradevex.preeboapp.BradevexApplication", FaceBookLoginFragment.class, getClass().getClassLoader());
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

  @Override public FaceBookLoginFragment get() {
    // Uses the no-argument constructor, then fills the @Inject fields.
    FaceBookLoginFragment result = new FaceBookLoginFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(FaceBookLoginFragment object) {
    object.bus = bus.get();
    object.bradevexApplication = bradevexApplication.get();
  }

}
