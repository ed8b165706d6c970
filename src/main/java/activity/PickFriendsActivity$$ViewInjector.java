/*
 * Binds the four views of PickFriendsActivity from its layout by id and casts each to its field's
 * type. findRequiredView fails with an error naming the field when an id is missing. reset nulls
 * the same four fields so the activity stops holding those views.
 */
package activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;

import view.HorizontalFlowLayout;

public class PickFriendsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PickFriendsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.horizontalFlowLayout, "field 'horizontalFlowLayout'");
    target.horizontalFlowLayout = (HorizontalFlowLayout) view;
    // The list is found by the platform id android.R.id.list, which ListActivity requires for its
    // content list.
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.edittext, "field 'editText'");
    target.editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = (ProgressBar) view;
  }

  public static void reset(PickFriendsActivity target) {
    target.horizontalFlowLayout = null;
    target.listView = null;
    target.editText = null;
    target.progressbar = null;
  }
}
