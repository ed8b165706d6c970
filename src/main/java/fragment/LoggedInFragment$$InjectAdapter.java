/*
 * Builds LoggedInFragment objects for Dagger and fills their bus and bradevexApplication fields
 * from bindings found through the linker. attach must run before get or injectMembers, since it
 * resolves the two bindings those methods read. get creates the fragment with its no-argument
 * constructor and then reuses injectMembers to fill it.
 */
package fragment;

import com.bradevex.preeboapp.BradevexApplication;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Supplies LoggedInFragment instances and fills their injected bus and bradevexApplication fields.
 */
public final class LoggedInFragment$$InjectAdapter extends Binding<LoggedInFragment> implements Provider<LoggedInFragment>, MembersInjector<LoggedInFragment> {
  private Binding<Bus> bus;
  private Binding<BradevexApplication> bradevexApplication;

  public LoggedInFragment$$InjectAdapter() {
    // Passes the key for providing the fragment, the key for injecting its members, false so it is
    // not a singleton and each get returns a new fragment, and the fragment class.
    super("fragment.LoggedInFragment", "members/fragment.LoggedInFragment", false, LoggedInFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LoggedInFragment.class, getClass().getClassLoader());
    bradevexApplication = (Binding<BradevexApplication>) linker.requestBinding("com.bradevex.preeboapp.BradevexApplication", LoggedInFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both fields are filled after construction, so they count only as members-injection
    // dependencies; getBindings stays empty because the constructor takes no arguments.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(bradevexApplication);
  }

  @Override
  public LoggedInFragment get() {
    LoggedInFragment result = new LoggedInFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoggedInFragment object) {
    // Each call asks the bindings again, so what the fragment receives depends on how those
    // bindings are scoped.
    object.bus = bus.get();
    object.bradevexApplication = bradevexApplication.get();
  }
}
