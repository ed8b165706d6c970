// Stand-in for ActionBar-PullToRefresh's library.listeners.OnRefreshListener: a plain replacement
// with the one method this app implements.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {

    void onRefreshStarted(View view);
}
