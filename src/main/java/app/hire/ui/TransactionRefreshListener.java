/*
 * Lets a swipe on TransactionFragment's list call fetchTransactions, reaching the fragment's
 * swipeRefresh view and fetch method through its public field.
 */
package app.hire.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe handler for TransactionFragment. Stops the spinner at once, then refetches.
 */
public class TransactionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final TransactionFragment fragment;

    public TransactionRefreshListener(TransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

        fragment.swipeRefresh.setRefreshing(false);
        // The fetch starts after the indicator is cleared, so nothing visible tracks its progress.
        fragment.fetchTransactions();
    }
}
