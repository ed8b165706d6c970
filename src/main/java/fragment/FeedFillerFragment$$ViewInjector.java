/*
 * Binds the feed fragment's pager and tab indicator from the inflated layout by resource id,
 * casting each view to its field type. reset sets both fields to null so the fragment stops
 * holding those views.
 */
package fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;
import com.viewpagerindicator.TabPageIndicator;

public class FeedFillerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedFillerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'tabIndicator'");
    target.tabIndicator = (TabPageIndicator) view;
  }

  public static void reset(FeedFillerFragment target) {
    target.viewPager = null;
    target.tabIndicator = null;
  }
}
