// Stand-in for ActionBar-PullToRefresh's library.ActionBarPullToRefresh: a plain replacement with
// only the members this app calls. SwipeRefreshLayout takes one child, so setup puts the layout
// where the first pullable view stood (taking its layout params) and the view inside it; a pull
// there calls the listener with that view.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ActionBarPullToRefresh {

    public static SetupWizard from(Activity activity) {
        return new SetupWizard();
    }

    public static class SetupWizard {

        private View[] pullableViews;
        private OnRefreshListener refreshListener;

        SetupWizard() {
        }

        /** The layout goes where the first pullable view stands, in this group or below it. */
        public SetupWizard insertLayoutInto(ViewGroup viewGroup) {
            return this;
        }

        public SetupWizard theseChildrenArePullable(View... views) {
            pullableViews = views;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            refreshListener = listener;
            return this;
        }

        public void setup(PullToRefreshLayout pullToRefreshLayout) {
            final View target = pullableViews[0];
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            pullToRefreshLayout.addView(target, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(pullToRefreshLayout, index, params);
            pullToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshListener.onRefreshStarted(target);
                }
            });
        }
    }
}
