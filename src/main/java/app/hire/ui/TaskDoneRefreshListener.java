/*
 * Restarts TaskDoneFragment's list from the first page when the user swipes down, by writing the
 * fragment's shared page field and calling its fetch directly.
 */
package app.hire.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh for TaskDoneFragment. The spinner stops at once, while the fetch of page 0
 * continues.
 */
public class TaskDoneRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final TaskDoneFragment fragment;

    public TaskDoneRefreshListener(TaskDoneFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onRefresh() {
        // The page counter is reset before the fetch, so it matches the page being requested.
        fragment.page = 0;
        fragment.fetchTaskDone(0);
        fragment.swipeContainer.setRefreshing(false);
    }
}
