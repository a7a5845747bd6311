/*
 * Holds a HireActivity reference as the hire list's HireAdapter.LoadMoreListener and declares no
 * methods of its own.
 */
package app.callbacks;

import app.jobs.adapter.HireAdapter;

import roz.post.task.earnmoney.view.HireActivity;

public class HireActivityListener implements HireAdapter.LoadMoreListener {
    public final HireActivity activity;

    public HireActivityListener(HireActivity activity) {
        this.activity = activity;
    }
}
