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
 * Dagger binding for CommentActivity. It supplies the bus, tracker and application fields, which
 * must stay non-private for the assignments in injectMembers.
 */
public final class CommentActivity$$InjectAdapter extends Binding<CommentActivity> implements Provider<CommentActivity>, MembersInjector<CommentActivity> {
  private Binding<Bus> bus;
  private Binding<Tracker> tracker;
  private Binding<BradevexApplication> bradevexApplication;

  public CommentActivity$$InjectAdapter() {
    // Keys the binding by class name. The false marks it as not a singleton, so each get() builds
    // a new instance.
    super("activity.CommentActivity", "members/activity.CommentActivity", false, CommentActivity.class);
  }
  
  /**
   * Links to other Bindings requested by this Binding.
   *
   * @param linker the linker that connects Bindings to one another.
   */
  
  @Override public void attach(Linker linker) {
    // The requested keys are fully qualified type names and must match the bindings the object
    // graph provides.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CommentActivity.class, getClass().getClassLoader());
    tracker = (Binding<Tracker>) linker.requestBinding("com.google.analytics.tracking.android.Tracker", CommentActivity.class, getClass().getClassLoader());
    bradevexApplication = (Binding<BradevexApplication>) linker.requestBinding("com.bradevex.preeboapp.BradevexApplication", CommentActivity.class, getClass().getClassLoader());
  }

  /**
   * Adds this binding's direct dependencies.
   *
   * @param getBindings the bindings to receive direct dependencies added by
   *     this method.
   * @param injectMembersBindings the bindings to receive direct dependencies of
   *     {@link #injectMembers} added by this method.
   */
  
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member dependencies are listed, because get() uses the no-argument constructor.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(tracker);
    injectMembersBindings.add(bradevexApplication);
  }

  @Override public CommentActivity get() {
    CommentActivity result = new CommentActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Assignment order does not matter. Each field takes the value its binding currently supplies.
   */
  @Override public void injectMembers(CommentActivity object) {
    object.bus = bus.get();
    object.tracker = tracker.get();
    object.bradevexApplication = bradevexApplication.get();
  }
}
