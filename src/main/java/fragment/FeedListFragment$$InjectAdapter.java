package fragment;

import com.bradevex.preeboapp.BradevexApplication;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/** 
 * {@link Binding <FeedListFragment>} implementation used by Dagger.
 */
public final class FeedListFragment$$InjectAdapter extends Binding<FeedListFragment> implements Provider<FeedListFragment>, MembersInjector<FeedListFragment> {
  private Binding<Bus> bus;
  private Binding<BradevexApplication> bradevexApplication;
  private Binding<Boolean> isTest;

  /**
   * Keys for providing and for member injection. false means this is not a singleton binding.
   */
  public FeedListFragment$$InjectAdapter() {
    super("fragment.FeedListFragment", "members/fragment.FeedListFragment", false, FeedListFragment.class);
  }

  /** Used internally to link bindings/providers together at run time according to their dependency graph. */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FeedListFragment.class, getClass().getClassLoader());
    bradevexApplication = (Binding<BradevexApplication>) linker.requestBinding("com.bradevex.preeboapp.BradevexApplication", FeedListFragment.class, getClass().getClassLoader());
    // isTest is bound by the plain java.lang.Boolean key with no qualifier, so any Boolean binding
    // in the graph supplies it.
    isTest = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", FeedListFragment.class, getClass().getClassLoader());
  }

  /** Used internally obtain dependency information, such as for cyclical graph detection. */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(bradevexApplication);
    injectMembersBindings.add(isTest);
  }

  /** Returns an instance of {@link FeedListFragment}, with dependencies and members injected. */
  @Override
  public FeedListFragment get() {
    // Fragments made by create() skip this and are filled by the inject(this) call in
    // onViewCreated.
    FeedListFragment result = new FeedListFragment();
    injectMembers(result);
    return result;
  }

  /** Injects dependencies into {@link FeedListFragment}'s members. */
  @Override
  public void injectMembers(FeedListFragment object) {
    object.bus = bus.get();
    object.bradevexApplication = bradevexApplication.get();
    // Unboxes the Boolean, so a null binding value throws here.
    object.isTest = isTest.get();
  }
}
