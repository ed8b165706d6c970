/*
 * Lets the Dagger object graph create PickActivity and fill its injected fields. attach resolves
 * the Bus, Tracker and BradevexApplication bindings by their key strings through the Linker.
 * getDependencies reports those bindings so the graph links them. injectMembers copies each
 * binding's value into the activity's package-visible fields. attach must run first, because the
 * three binding fields stay null until then.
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

/**
 * A binding for {link @Inject} annotations.
 */
public final class PickActivity$$InjectAdapter extends Binding<PickActivity>
    implements Provider<PickActivity>, MembersInjector<PickActivity> {
  private Binding<Bus> bus;
  private Binding<Tracker> tracker;
  private Binding<BradevexApplication> bradevexApplication;

  public PickActivity$$InjectAdapter() {
    // Registers both a provide key and a members key; the false flag means the binding is not a
    // singleton.
    super("activity.PickActivity", "members/activity.PickActivity", false,
        PickActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus",
        PickActivity.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding(
        "com.google.analytics.tracking.android.Tracker", PickActivity.class,
        getClass().getClassLoader());
    bradevexApplication = (Binding<BradevexApplication>) linker.requestBinding(
        "com.bradevex.preeboapp.BradevexApplication", PickActivity.class,
        getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Listed as member-injection dependencies, not constructor ones, since all three go into
    // fields.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(tracker);
    injectMembersBindings.add(bradevexApplication);
  }

  @Override
  public PickActivity get() {
    // Uses the no-argument constructor, then fills the fields in the same way as injectMembers.
    PickActivity result = new PickActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PickActivity object) {
    object.bus = bus.get();
    object.tracker = tracker.get();
    object.bradevexApplication = bradevexApplication.get();
  }
}
