// Stand-in for ActionBar-PullToRefresh's extras.actionbarcompat.PullToRefreshLayout: a plain
// replacement with only the members this app calls, handing on to the support library's
// SwipeRefreshLayout. ActionBarPullToRefresh.SetupWizard.setup puts the pullable view in it.
package uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class PullToRefreshLayout extends SwipeRefreshLayout {

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }
}
