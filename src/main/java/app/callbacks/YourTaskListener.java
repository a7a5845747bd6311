/*
 * Holds the task activity and registers as the adapter's load-more listener, declaring no methods
 * of its own.
 */
package app.callbacks;

import app.jobs.adapter.YourPostTaskAdapter;

import roz.post.task.earnmoney.view.YourTaskActivity;

public class YourTaskListener implements YourPostTaskAdapter.LoadMoreListener {
    public final YourTaskActivity activity;

    public YourTaskListener(YourTaskActivity activity) {
        this.activity = activity;
    }
}
