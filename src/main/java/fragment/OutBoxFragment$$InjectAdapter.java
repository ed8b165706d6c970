/*
 * Lets Dagger build an OutBoxFragment and fill its Bus field. attach resolves the Bus binding
 * through the linker, and getDependencies reports it as a members-injection dependency. get
 * constructs a fragment and passes it to injectMembers, which copies the bound Bus into the field.
 * attach must run before get or injectMembers, since both read the binding it sets.
 */
package fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class OutBoxFragment$$InjectAdapter extends Binding<OutBoxFragment> implements Provider<OutBoxFragment>, MembersInjector<OutBoxFragment> {

  private Binding<Bus> bus;

  public OutBoxFragment$$InjectAdapter() {
    // Gives the provision and members keys; false marks the binding unscoped, and get itself
    // builds a fresh fragment on each call.
    super("fragment.OutBoxFragment", "members/fragment.OutBoxFragment", false, fragment.OutBoxFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", fragment.OutBoxFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override
  public fragment.OutBoxFragment get() {
    fragment.OutBoxFragment result = new fragment.OutBoxFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(fragment.OutBoxFragment object) {
    object.bus = bus.get();
  }

}
