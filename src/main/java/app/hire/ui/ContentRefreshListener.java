/*
 * Handles a pull-to-refresh by resetting the owner's page counter to zero, loading page 0, and
 * then clearing the refresh spinner once loadTasks returns.
 */
package app.hire.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ContentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PostedTaskFragment owner;

    public ContentRefreshListener(PostedTaskFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.currentPage = 0; // Reset page number on refresh
        owner.loadTasks(0);
        owner.swipeRefresh.setRefreshing(false);
    }
}
