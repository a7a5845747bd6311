/*
 * On a swipe refresh, resets the activity's page index, loads hires from page 0 and stops the
 * refresh spinner at once rather than after loading.
 */
package app.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import roz.post.task.earnmoney.view.HireActivity;

public class HireRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HireActivity activity;

    public HireRefreshListener(HireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 0;
        activity.loadHires(0);
        activity.swipeRefresh.setRefreshing(false);
    }
}
