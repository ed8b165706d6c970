package fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;

/**
 * ButterKnife view injector for {@link CatogoryListFragment}.
 */

public class CatogoryListFragment$$ViewInjector {

	/**
	 * Assigns the views found by the finder in the source to the
	 * annotated fields of the target.
	 */
	public static void inject(ButterKnife.Finder finder, CatogoryListFragment target, Object source) {
		View view;
		// Fails if the inflated layout lacks logoutTextView; the description names the field in
		// that error.
		view = finder.findRequiredView(source, R.id.logoutTextView, "field 'logoutTextView'");
		target.logoutTextView = (TextView) view;
	}
	
	/**
	 * Reset all the views assigned to the target object.
	 */
	public static void reset(CatogoryListFragment target) {
		// Drops the reference so the fragment stops holding the view.
		target.logoutTextView = null;
	}
}
