/*
 * Wires a PickHistoryAdapter.ViewHolder to its row. inject looks up four views by id in the source
 * and casts each into the matching TextView field, and reset sets those fields back to null.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradevex.preeboapp.R;

public class PickHistoryAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so a row layout missing any of the four ids fails here.
   */
  public static void inject(ButterKnife.Finder finder, final PickHistoryAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.url, "field 'url'");
    target.url = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_ago, "field 'timeAgo'");
    target.timeAgo = (TextView) view;
    view = finder.findRequiredView(source, R.id.flag, "field 'flag'");
    target.flag = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_taken, "field 'timeTaken'");
    target.timeTaken = (TextView) view;
  }

  public static void reset(PickHistoryAdapter.ViewHolder target) {
    target.url = null;
    target.timeAgo = null;
    target.flag = null;
    target.timeTaken = null;
  }
}
