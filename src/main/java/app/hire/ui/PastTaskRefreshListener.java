package app.hire.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Listener for swipe refresh
 */
public class PastTaskRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PastTaskFragment fragment;

    public PastTaskRefreshListener(PastTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        //Reload the content when swipe refresh is performed. Also need to reset
        // the current page to 0 so that refreshing will start from the beginning always.
        fragment.currentPage = 0;
        // The indicator is cleared at once, not when the load finishes; loadTasks shows its own
        // progress bar instead.
        fragment.loadTasks(0);
        //Hide the swipe refresh indicator
        fragment.swipeRefresh.setRefreshing(false);
    }
}
