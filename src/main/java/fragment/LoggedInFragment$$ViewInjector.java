/*
 * Binds the left_drawer ListView from a view hierarchy into LoggedInFragment.mDrawerList, and
 * reset clears that field again.
 */
package fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;

public class LoggedInFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final fragment.LoggedInFragment target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.left_drawer, "field 'mDrawerList'");
    target.mDrawerList = (ListView) view;
  }

  public static void reset(fragment.LoggedInFragment target) {
    target.mDrawerList = null;
  }
}
