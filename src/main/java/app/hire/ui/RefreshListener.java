/*
 * Answers ApplicantFragment's pull-to-refresh gesture by stopping the spinner at once, without
 * fetching any data.
 */
package app.hire.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {


    public final ApplicantFragment fragment;

    public RefreshListener(ApplicantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefresh.setRefreshing(false);
    }
}
