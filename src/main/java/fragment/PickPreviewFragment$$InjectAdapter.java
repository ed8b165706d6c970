package fragment;

import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import data.FacebookToken;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<PickPreviewFragment>} implementation which satisfies
 * dependencies of {@code
 * fragment.PickPreviewFragment}, and in turn can be injected.
 */
public final class PickPreviewFragment$$InjectAdapter extends Binding<PickPreviewFragment> implements Provider<PickPreviewFragment>,
		MembersInjector<PickPreviewFragment> {
	/**
	 * Each field is looked up by its key in attach and read in injectMembers.
	 */
	private Binding<Bus> bus;
	private Binding<FacebookToken> facebookToken;
	private Binding<Boolean> isTest;
	private Binding<SharedPreferences> sharedPreferences;
	private Binding<SharedPreferences.Editor> editor;

	/**
	 * Creates a new binding to {@code
	 * fragment.PickPreviewFragment}.
	 */
	public PickPreviewFragment$$InjectAdapter() {
		// The false argument means the binding is not a singleton: each get() builds a new
		// fragment.
		super("fragment.PickPreviewFragment", "members/fragment.PickPreviewFragment", false, PickPreviewFragment.class);
	}

	/**
	 * Requests the bindings of the injected members from the linker.
	 */
	@Override
	public void attach(Linker linker) {
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PickPreviewFragment.class, getClass().getClassLoader());
		facebookToken = (Binding<FacebookToken>) linker.requestBinding("data.FacebookToken", PickPreviewFragment.class, getClass()
				.getClassLoader());
		// isTest is bound by the plain java.lang.Boolean key, so whatever Boolean the graph
		// provides fills it.
		isTest = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", PickPreviewFragment.class, getClass().getClassLoader());
		sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", PickPreviewFragment.class,
				getClass().getClassLoader());
		editor = (Binding<SharedPreferences.Editor>) linker.requestBinding("android.content.SharedPreferences$Editor",
				PickPreviewFragment.class, getClass().getClassLoader());
	}

	/**
	 * Adds this binding's dependencies to the given set.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(bus);
		injectMembersBindings.add(facebookToken);
		injectMembersBindings.add(isTest);
		injectMembersBindings.add(sharedPreferences);
		injectMembersBindings.add(editor);
	}

	/**
	 * Returns a fully injected instance of this binding's target.
	 */
	@Override
	public PickPreviewFragment get() {
		// Builds with the no-argument constructor, then injects. Fragment arguments are not set
		// here.
		PickPreviewFragment result = new PickPreviewFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects dependencies into the fields of {@code object}.
	 */
	@Override
	public void injectMembers(PickPreviewFragment object) {
		object.bus = bus.get();
		object.facebookToken = facebookToken.get();
		object.isTest = isTest.get();
		object.sharedPreferences = sharedPreferences.get();
		object.editor = editor.get();
	}

}
