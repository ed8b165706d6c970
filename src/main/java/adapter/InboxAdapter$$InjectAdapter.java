/*
 * Dagger 1 binding that fills the two @Inject fields of an InboxAdapter. The linker calls attach
 * to look up the Bus and BradevexApplication bindings, and getDependencies reports them for graph
 * checking. injectMembers then copies their current values into the adapter, so attach must run
 * before it.
 */
package adapter;

import com.bradevex.preeboapp.BradevexApplication;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger members injector for InboxAdapter.
 */
public final class InboxAdapter$$InjectAdapter
        extends Binding<InboxAdapter>
        implements MembersInjector<InboxAdapter>
{
    private Binding<Bus> bus;
    private Binding<BradevexApplication> bradevexApplication;

    public InboxAdapter$$InjectAdapter()
    {
        // A null provide key with only the members key means this binding injects fields and never
        // constructs an InboxAdapter; false marks it as not a singleton.
        super(null, "members/adapter.InboxAdapter", false, InboxAdapter.class);
    }

    @Override
    public void attach(Linker linker)
    {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", InboxAdapter.class,
                getClass().getClassLoader());
        bradevexApplication = (Binding<BradevexApplication>) linker
                .requestBinding("com.bradevex.preeboapp.BradevexApplication",
                        InboxAdapter.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(bus);
        injectMembersBindings.add(bradevexApplication);
    }

    @Override
    public void injectMembers(InboxAdapter object)
    {
        object.bus = bus.get();
        object.bradevexApplication = bradevexApplication.get();
    }
}
