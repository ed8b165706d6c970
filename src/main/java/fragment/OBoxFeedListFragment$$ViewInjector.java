/*
 * Butter Knife helper that binds and unbinds the five views of the feed-list fragment. inject
 * looks up each view by id in the source and casts it into the matching field, and reset sets the
 * same fields back to null. findRequiredView names the field in its failure message when an id is
 * absent from the layout. A cast fails if the layout puts a different view type under one of these
 * ids.
 */
package fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;

public class OBoxFeedListFragment$$ViewInjector {

    /**
     * View injection
     */
    public static void inject(ButterKnife.Finder finder, final fragment.OBoxFeedListFragment target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
        target.progressBar = (ProgressBar) view;

        view = finder.findRequiredView(source, R.id.error_text_view, "field 'errorTextView'");
        target.errorTextView = (TextView) view;

        view = finder.findRequiredView(source, R.id.moment_image, "field 'momentImage'");
        target.momentImage = (ImageView) view;

        view = finder.findRequiredView(source, R.id.moment_text, "field 'momentText'");
        target.momentText = (TextView) view;

        view = finder.findRequiredView(source, R.id.moment_layout, "field 'momentLayout'");
        target.momentLayout = (RelativeLayout) view;
    }

    /**
     * View reset on Destroy
     */
    public static void reset(fragment.OBoxFeedListFragment target) {
        // reset clears exactly the five fields that inject sets, so after it runs the fragment
        // holds none of these views.
        target.progressBar = null;
        target.errorTextView = null;
        target.momentImage = null;
        target.momentText = null;
        target.momentLayout = null;
    }
}
