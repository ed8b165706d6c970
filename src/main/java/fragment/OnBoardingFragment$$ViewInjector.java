/*
 * Butter Knife helper for the onboarding fragment: inject finds the view_pager view in the source
 * and casts it into viewPager, and reset sets that field back to null.
 */
package fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;

public class OnBoardingFragment$$ViewInjector {

    /**
     * View injection
     */
    public static void inject(ButterKnife.Finder finder, final fragment.OnBoardingFragment target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = (ViewPager) view;
    }

    /**
     * View reset on Destroy
     */
    public static void reset(fragment.OnBoardingFragment target) {
        target.viewPager = null;
    }
}
