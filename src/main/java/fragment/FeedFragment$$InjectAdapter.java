/*
 * Dagger binding for FeedFragment. attach asks the linker for the Bus binding, and getDependencies
 * reports it as a members-injection dependency. get builds a new fragment and fills its bus field
 * through injectMembers. attach must run before get or injectMembers, because bus stays null until
 * then.
 */
package fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding between a mapped constructor and members that are injectable.
 */
public final class FeedFragment$$InjectAdapter extends Binding<FeedFragment> implements Provider<FeedFragment>, MembersInjector<FeedFragment> {
  private Binding<Bus> bus;

  public FeedFragment$$InjectAdapter() {
    super("fragment.FeedFragment", "members/fragment.FeedFragment", false, fragment.FeedFragment.class);
  }

  @Override public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", fragment.FeedFragment.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the member binding is listed; getBindings is left untouched because the constructor
    // takes no arguments.
    injectMembersBindings.add(bus);
  }

  @Override public FeedFragment get() {
    fragment.FeedFragment result = new fragment.FeedFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(fragment.FeedFragment object) {
    object.bus = bus.get();
  }

}
