/*
 * Finds PickFragment's five ButterKnife views in source by id and casts each one to its field
 * type. findRequiredView fails when an id is missing. reset nulls the same five fields once the
 * views are no longer needed.
 */
package fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;

public class PickFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final fragment.PickFragment target, Object source) {

    View view;
    // The third argument only names the field in the error raised for a missing view.
    view = finder.findRequiredView(source, R.id.errortext, "field 'errorText'");
    target.errorText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.onBoardText3, "field 'onBoardText3'");
    target.onBoardText3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.on_boarding_screen_2, "field 'onBoardingScreen2'");
    target.onBoardingScreen2 = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'close_button'");
    target.close_button = (android.widget.ImageView) view;
  }

  public static void reset(fragment.PickFragment target) {

    target.errorText = null;
    target.progressbar = null;
    target.onBoardText3 = null;
    target.onBoardingScreen2 = null;
    target.close_button = null;
  }

}
