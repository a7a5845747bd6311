package app.hire.ui;

import app.jobs.adapter.TransactionHistoryAdapter;

/**
 * Keeps the fragment but adds no behaviour of its own.
 */
public class HireItemListener implements TransactionHistoryAdapter.LoadMoreListener {

    public final TaskDoneFragment owner;

    public HireItemListener(TaskDoneFragment owner) {
        this.owner = owner;
    }
}
