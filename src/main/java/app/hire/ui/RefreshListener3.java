package app.hire.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe handler for TransactionFragment. Stops the spinner at once, then refetches.
 */
public class RefreshListener3 implements SwipeRefreshLayout.OnRefreshListener {

    public final TransactionFragment fragment;

    public RefreshListener3(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

        fragment.swipeRefresh.setRefreshing(false);
        fragment.fetchTransactions();
    }
}
