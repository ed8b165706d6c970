/*
 * Binds PickFromExternalActivity's progress bar by the progressbar id and fails with an error
 * naming the field if the layout lacks it; reset clears that field.
 */
package activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;

public class PickFromExternalActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PickFromExternalActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  public static void reset(PickFromExternalActivity target) {
    target.progressBar = null;
  }
}
