package connection;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A manifest of locally-injected fields.
 */
public final class MockBradevexConnection$$InjectAdapter extends Binding<MockBradevexConnection> implements
    MembersInjector<MockBradevexConnection> {
  private Binding<Bus> bus;
  private Binding<BradevexConnection> supertype;

  public MockBradevexConnection$$InjectAdapter() {
    // The "members/" key with false marks a members-only binding that is not a singleton.
    super(null, "members/connection.MockBradevexConnection", false, MockBradevexConnection.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MockBradevexConnection.class, getClass().getClassLoader());
    // The trailing flags request BradevexConnection's members binding, so that fields declared up
    // the hierarchy are filled too.
    supertype = (Binding<BradevexConnection>) linker.requestBinding("members/connection.BradevexConnection", MockBradevexConnection.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's static dependencies, if any.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are listed so the linker resolves them before injectMembers runs.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(MockBradevexConnection object) {
    object.bus = bus.get();
    // Own field first, then the fields of BradevexConnection.
    supertype.injectMembers(object);
  }
}
