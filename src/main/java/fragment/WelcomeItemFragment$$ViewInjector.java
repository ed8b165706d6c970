/*
 * Binds WelcomeItemFragment's image and text views by id, throwing when either is absent; reset
 * nulls both fields so the fragment holds no views after its layout goes.
 */
package fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;

public class WelcomeItemFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final fragment.WelcomeItemFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
        target.imageView = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.text_view, "field 'textView'");
        target.textView = (android.widget.TextView) view;
    }

    public static void reset(fragment.WelcomeItemFragment target) {
        target.imageView = null;
        target.textView = null;
    }
}
