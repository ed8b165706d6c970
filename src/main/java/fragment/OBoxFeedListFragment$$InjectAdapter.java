/*
 * Dagger binding for the feed-list fragment. attach looks up the three member bindings by key, and
 * getDependencies reports them as members-injection dependencies. get and injectMembers then copy
 * their current values into the fragment's fields. attach must run before get or injectMembers,
 * because both read the bindings that attach sets.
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
 * Dagger binding that builds the fragment and fills bus, bradevexApplication and isTest.
 */
public final class OBoxFeedListFragment$$InjectAdapter extends Binding<OBoxFeedListFragment> implements Provider<OBoxFeedListFragment>, MembersInjector<OBoxFeedListFragment> {

    private Binding<Bus> bus;
    private Binding<BradevexApplication> bradevexApplication;
    private Binding<Boolean> isTest;

    public OBoxFeedListFragment$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each get call builds a new
        // fragment.
        super("fragment.OBoxFeedListFragment", "members/fragment.OBoxFeedListFragment", false, fragment.OBoxFeedListFragment.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", fragment.OBoxFeedListFragment.class, getClass().getClassLoader());
        bradevexApplication = (Binding<BradevexApplication>) linker.requestBinding("com.bradevex.preeboapp.BradevexApplication", fragment.OBoxFeedListFragment.class,
                getClass().getClassLoader());
        // The Boolean is requested by its bare type key with no qualifier, so whatever Boolean
        // binding the graph holds fills isTest.
        isTest = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", fragment.OBoxFeedListFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(bus);
        injectMembersBindings.add(bradevexApplication);
        injectMembersBindings.add(isTest);
    }

    @Override
    public fragment.OBoxFeedListFragment get() {
        fragment.OBoxFeedListFragment result = new fragment.OBoxFeedListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(fragment.OBoxFeedListFragment object) {
        object.bus = bus.get();
        object.bradevexApplication = bradevexApplication.get();
        // Unboxing with booleanValue throws a NullPointerException if the Boolean binding yields
        // null.
        object.isTest = isTest.get().booleanValue();
    }

}
