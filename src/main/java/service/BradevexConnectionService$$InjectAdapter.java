package service;

import com.google.analytics.tracking.android.EasyTracker;
import com.bradevex.preeboapp.BradevexApplication;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<BradevexConnectionService>} implementation which satisfies JIT injections of BradevexConnectionService.
 * 
 */
public final class BradevexConnectionService$$InjectAdapter extends Binding<BradevexConnectionService>
		implements Provider<BradevexConnectionService>,
		MembersInjector<BradevexConnectionService> {
	private Binding<Bus> bus;
	private Binding<BradevexApplication> bradevexApplication;
	private Binding<EasyTracker> easyTracker;

	/**
	 * Provision key, members key, and false for an unscoped binding, so each get builds a new
	 * instance.
	 */
	public BradevexConnectionService$$InjectAdapter() {
		super("service.BradevexConnectionService",
				"members/service.BradevexConnectionService", false,
				BradevexConnectionService.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@Override
	public void attach(Linker linker) {
		// Keys are fully qualified type names and must match the types of the injected fields.
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BradevexConnectionService.class,
				getClass().getClassLoader());

		bradevexApplication = (Binding<BradevexApplication>) linker
				.requestBinding("com.bradevex.preeboapp.BradevexApplication",
						BradevexConnectionService.class, getClass()
								.getClassLoader());
		easyTracker = (Binding<EasyTracker>) linker.requestBinding(
				"com.google.analytics.tracking.android.EasyTracker",
				BradevexConnectionService.class, getClass().getClassLoader());

	}

	/**
	 * Adds any members injected by this binding to {@code injectMembersBindings}.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// Only member-injection dependencies are listed, because the constructor takes no
		// arguments.
		injectMembersBindings.add(bus);
		injectMembersBindings.add(bradevexApplication);
		injectMembersBindings.add(easyTracker);

	}

	/**
	 * Returns a new BradevexConnectionService with its members injected.
	 */
	@Override
	public BradevexConnectionService get() {
		// The no-argument constructor is used, and then the fields are filled in.
		BradevexConnectionService result = new BradevexConnectionService();
		injectMembers(result);
		return result;
	}

	/**
	 *  Injects fields found from bindings.get to result.fields
	 */
	@Override
	public void injectMembers(BradevexConnectionService object) {
		// attach must have run first, or these bindings are still null.
		object.bus = bus.get();
		object.bradevexApplication = bradevexApplication.get();
		object.easyTracker = easyTracker.get();
	}
}
