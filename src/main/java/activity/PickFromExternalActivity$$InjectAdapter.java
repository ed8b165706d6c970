/*
 * Dagger binding for PickFromExternalActivity. attach resolves the application, event bus and
 * analytics tracker bindings through the Linker, and getDependencies reports them as
 * member-injection dependencies. injectMembers copies each binding's value into the activity's
 * fields. attach must run before get or injectMembers, since the binding fields start null.
 */
package activity;

import com.google.analytics.tracking.android.Tracker;
import com.bradevex.preeboapp.BradevexApplication;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PickFromExternalActivity$$InjectAdapter extends Binding<PickFromExternalActivity> implements Provider<PickFromExternalActivity>, MembersInjector<PickFromExternalActivity> {
  private Binding<BradevexApplication> bradevexApplication;
  private Binding<Bus> bus;
  private Binding<Tracker> tracker;

  public PickFromExternalActivity$$InjectAdapter() {
    // Gives the provide key and the members key. false marks the binding as not a singleton, so
    // each get builds a new activity.
    super("activity.PickFromExternalActivity", "members/activity.PickFromExternalActivity", false, PickFromExternalActivity.class);
  }

  @Override public void attach(Linker linker) {
    bradevexApplication = (Binding<BradevexApplication>) linker.requestBinding("com.bradevex.preeboapp.BradevexApplication", PickFromExternalActivity.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PickFromExternalActivity.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.analytics.tracking.android.Tracker", PickFromExternalActivity.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bradevexApplication);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(tracker);
  }

  /**
   * Builds an instance with the no-argument constructor, then fills its three fields through
   * injectMembers.
   */
  @Override public PickFromExternalActivity get() {
    PickFromExternalActivity result = new PickFromExternalActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PickFromExternalActivity object) {
    object.bradevexApplication = bradevexApplication.get();
    object.bus = bus.get();
    object.tracker = tracker.get();
  }
}
