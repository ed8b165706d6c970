package adapter;

import android.content.SharedPreferences;

import com.bradevex.preeboapp.BradevexApplication;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an injection of members of FeedAdapter.
 */
public final class FeedAdapter$$InjectAdapter extends Binding<FeedAdapter> implements MembersInjector<FeedAdapter> {
  private Binding<Bus> bus;
  private Binding<BradevexApplication> bradevexApplication;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<SharedPreferences.Editor> editor;

  /**
   * There is no provide key, so the graph only fills fields of an existing FeedAdapter and never
   * builds one; this is why the constructor calls inject(this). It is not a singleton.
   */
  public FeedAdapter$$InjectAdapter() {
    super(null, "members/adapter.FeedAdapter", false, FeedAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names; the nested Editor uses its binary name with '$'. Each
    // type must be bound in the graph, or linking fails.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FeedAdapter.class, getClass().getClassLoader());
    bradevexApplication = (Binding<BradevexApplication>) linker.requestBinding("com.bradevex.preeboapp.BradevexApplication", FeedAdapter.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", FeedAdapter.class, getClass().getClassLoader());
    editor = (Binding<SharedPreferences.Editor>) linker.requestBinding("android.content.SharedPreferences$Editor", FeedAdapter.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings needed to inject the members of FeedAdapter.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(bradevexApplication);
    injectMembersBindings.add(sharedPreferences);
    injectMembersBindings.add(editor);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(FeedAdapter object) {
    // Fields must stay non-private for this same-package class to assign them.
    object.bus = bus.get();
    object.bradevexApplication = bradevexApplication.get();
    object.sharedPreferences = sharedPreferences.get();
    object.editor = editor.get();
  }
}
