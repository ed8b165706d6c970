/*
 * Lets Dagger build and inject a PickFragment with six dependencies: a Bus, the application
 * object, a FacebookToken, a test flag, SharedPreferences and its Editor. attach looks each
 * binding up by its key, and getDependencies reports all six as members-injection dependencies.
 * get constructs a fragment and injects it. injectMembers assigns each field from its binding, in
 * the order the bindings are declared.
 */
package fragment;

import android.content.SharedPreferences;

import com.bradevex.preeboapp.BradevexApplication;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import data.FacebookToken;

import java.util.Set;

import javax.inject.Provider;

public final class PickFragment$$InjectAdapter extends Binding<PickFragment> implements Provider<PickFragment>, MembersInjector<PickFragment> {

  private Binding<Bus> bus;
  private Binding<BradevexApplication> bradevexApplication;
  private Binding<FacebookToken> facebookToken;
  private Binding<Boolean> isTest;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<SharedPreferences.Editor> editor;

  public PickFragment$$InjectAdapter() {
    // Gives the provision and members keys; false marks the binding unscoped, and get itself
    // builds a fresh fragment on each call.
    super("fragment.PickFragment", "members/fragment.PickFragment", false, fragment.PickFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", fragment.PickFragment.class, getClass().getClassLoader());
    bradevexApplication = (Binding<BradevexApplication>) linker.requestBinding("com.bradevex.preeboapp.BradevexApplication", fragment.PickFragment.class, getClass().getClassLoader());
    facebookToken = (Binding<FacebookToken>) linker.requestBinding("data.FacebookToken", fragment.PickFragment.class, getClass().getClassLoader());
    // The flag is requested under the plain java.lang.Boolean key, so whichever Boolean binding
    // the graph holds is used.
    isTest = (Binding<Boolean>) linker.requestBinding("java.lang.Boolean", fragment.PickFragment.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", fragment.PickFragment.class, getClass().getClassLoader());
    // The nested Editor type is keyed by its binary name, which joins the outer and inner class
    // names with a dollar sign.
    editor = (Binding<SharedPreferences.Editor>) linker.requestBinding("android.content.SharedPreferences$Editor", fragment.PickFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(bradevexApplication);
    injectMembersBindings.add(facebookToken);
    injectMembersBindings.add(isTest);
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(editor);
  }

  @Override
  public fragment.PickFragment get() {
    fragment.PickFragment result = new fragment.PickFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(fragment.PickFragment object) {
    object.bus = bus.get();
    object.bradevexApplication = bradevexApplication.get();
    object.facebookToken = facebookToken.get();
    // The Boolean from the binding is unboxed into the primitive isTest field, so a null value
    // throws NullPointerException here.
    object.isTest = isTest.get();
    object.sharedPreferences = sharedPreferences.get();
    object.editor = editor.get();
  }

}
