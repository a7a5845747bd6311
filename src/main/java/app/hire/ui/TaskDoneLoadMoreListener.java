/*
 * Holds a TaskDoneFragment as TransactionHistoryAdapter's load-more hook, set once in the
 * constructor and kept in a public final field.
 */
package app.hire.ui;

import app.jobs.adapter.TransactionHistoryAdapter;

/**
 * Keeps the fragment but adds no behaviour of its own.
 */
public class TaskDoneLoadMoreListener implements TransactionHistoryAdapter.LoadMoreListener {

    public final TaskDoneFragment owner;

    public TaskDoneLoadMoreListener(TaskDoneFragment owner) {
        this.owner = owner;
    }
}
