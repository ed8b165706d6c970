/*
 * Builds a CommentFragment with its no-argument constructor and fills its bus field through
 * Dagger. The linker calls attach first to resolve the Bus binding. getDependencies then reports
 * that binding as a members-injection dependency. get and injectMembers read from it, so both need
 * attach to have run.
 */
package fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code fragment.CommentFragment}'s constructor
 * parameters and fields.
 */
public final class CommentFragment$$InjectAdapter extends Binding<CommentFragment> implements Provider<CommentFragment>, MembersInjector<CommentFragment> {
  /*
   * Members injections.
   */
  private Binding<com.squareup.otto.Bus> bus;

  public CommentFragment$$InjectAdapter() {
    // Registers under both the provide key and the members key; false marks the binding as not a
    // singleton, so each get returns a new fragment.
    super("fragment.CommentFragment", "members/fragment.CommentFragment", false, fragment.CommentFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<com.squareup.otto.Bus>) linker.requestBinding("com.squareup.otto.Bus", fragment.CommentFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override
  public fragment.CommentFragment get() {
    CommentFragment result = new CommentFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(fragment.CommentFragment object) {
    object.bus = bus.get();
  }

}
