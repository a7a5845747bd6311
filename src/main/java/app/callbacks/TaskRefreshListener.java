/*
 * On swipe-to-refresh, resets paging and loads page 0 of the tasks, then hides the refresh
 * indicator as soon as loadTasks returns.
 */
package app.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import roz.post.task.earnmoney.view.YourTaskActivity;

public class TaskRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final YourTaskActivity activity;

    public TaskRefreshListener(YourTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        activity.loadTasks(0);
        activity.swipeRefresh.setRefreshing(false);
    }
}
