/*
 * Binds and clears PickActivity's parentLayout reference: inject requires R.id.frame_layout to be
 * found through the finder, and reset sets the field back to null.
 */
package activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;

public class PickActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final activity.PickActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'parentLayout'");
    target.parentLayout = (android.widget.FrameLayout) view;
  }

  public static void reset(activity.PickActivity target) {
    target.parentLayout = null;
  }
}
