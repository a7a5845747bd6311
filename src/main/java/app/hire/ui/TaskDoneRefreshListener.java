package app.hire.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh for TaskDoneFragment. The spinner stops at once, while the fetch of page 0
 * continues.
 */
public class TaskDoneRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final TaskDoneFragment hireFragment;

    public TaskDoneRefreshListener(TaskDoneFragment hireFragment) {
        this.hireFragment=hireFragment;
    }

    @Override
    public void onRefresh() {
        hireFragment.page = 0;
        hireFragment.fetchTaskDone(0);
        hireFragment.swipeContainer.setRefreshing(false);
    }
}
