package app.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import roz.post.task.earnmoney.view.PostHireActivity;

/**
 * Callback which is invoked when there was done swipe-to-refresh action.
 */
public class PostHireRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final PostHireActivity activity;

    public PostHireRefreshListener(PostHireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        //reload starting from the first page
        activity.page = 0;
        // The refresh indicator is turned off right after loadPostedTasks returns, not when the
        // loaded data arrives.
        activity.loadPostedTasks();
        activity.swipeRefresh.setRefreshing(false);
    }
}
