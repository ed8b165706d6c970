/*
 * Butter Knife binder for FeedFragment: inject looks up the required viewPager view in source and
 * assigns it to the fragment, and reset clears that reference again.
 */
package fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;

public class FeedFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final fragment.FeedFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
  }

  public static void reset(fragment.FeedFragment target) {
    target.viewPager = null;
  }
}
