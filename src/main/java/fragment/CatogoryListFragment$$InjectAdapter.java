/*
 * Dagger binding that builds CatogoryListFragment instances and fills their Bus field. attach must
 * run before get or injectMembers, because it resolves the Bus binding that both of them read.
 */
package fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@link CatogoryListFragment} instances and injects their {@link Bus} field.
 */
public final class CatogoryListFragment$$InjectAdapter extends Binding<CatogoryListFragment> implements Provider<CatogoryListFragment>, MembersInjector<CatogoryListFragment> {
  private Binding<Bus> bus;

  public CatogoryListFragment$$InjectAdapter() {
    // The false argument makes the binding non-singleton, so each get call builds a new fragment.
    super("fragment.CatogoryListFragment", "members/fragment.CatogoryListFragment", false, CatogoryListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CatogoryListFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Bus goes only in the members set because the fragment takes it through field injection.
    injectMembersBindings.add(bus);
  }

  @Override
  public CatogoryListFragment get() {
    CatogoryListFragment result = new CatogoryListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CatogoryListFragment object) {
    object.bus = bus.get();
  }

}
