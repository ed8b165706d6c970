/*
 * Binds the viewPager and indicator views from a view hierarchy into the viewPager and
 * tabIndicator fields of OBoxFeedFillerFragment, and reset sets both fields back to null.
 */
package fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;
import com.viewpagerindicator.TabPageIndicator;

public class OBoxFeedFillerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final fragment.OBoxFeedFillerFragment target, Object source) {
    View view;
    // Each lookup fails if its id is missing, with the quoted field name in the message, and the
    // cast matches the declared field type.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'tabIndicator'");
    target.tabIndicator = (TabPageIndicator) view;
  }

  public static void reset(fragment.OBoxFeedFillerFragment target) {
    target.viewPager = null;
    target.tabIndicator = null;
  }
}
