/*
 * Binds the five views of WebViewFragment2's layout to its fields by id, casting each to the
 * field's widget type. findRequiredView fails with an error naming the quoted field when an id is
 * absent from the source, so every field is set or inject throws. reset nulls the same five fields
 * so the fragment keeps no views once its layout is gone.
 */
package fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;

public class WebViewFragment2$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final fragment.WebViewFragment2 target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
        target.progressBar = (android.widget.ProgressBar) view;
        view = finder.findRequiredView(source, R.id.emotion_layout, "field 'emotionLayout'");
        target.emotionLayout = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.moment_image, "field 'momentImage'");
        target.momentImage = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.moment_text, "field 'momentText'");
        target.momentText = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.moment_layout, "field 'momentLayout'");
        target.momentLayout = (android.widget.RelativeLayout) view;
    }

    public static void reset(fragment.WebViewFragment2 target) {
        target.progressBar = null;
        target.emotionLayout = null;
        target.momentImage = null;
        target.momentText = null;
        target.momentLayout = null;
    }
}
