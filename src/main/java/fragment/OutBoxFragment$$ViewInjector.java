/*
 * Binds OutBoxFragment's viewPager field to the viewPager view inside source, failing when that
 * view is absent; reset clears the field again.
 */
package fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;

public class OutBoxFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final fragment.OutBoxFragment target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (android.support.v4.view.ViewPager) view;
  }

  public static void reset(fragment.OutBoxFragment target) {

    target.viewPager = null;
  }

}
