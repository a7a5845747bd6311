/*
 * Sends a hire request for activity.jobId together with the activity's current searchQuery, and
 * hands the reply to HireTaskCallback.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import roz.post.task.earnmoney.view.HireActivity;

import common.util.CallbackUtils;

public class HireClickListener implements View.OnClickListener {
    public final HireActivity activity;

    public HireClickListener(HireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty query shows a prompt and sends no request.
        if (!TextUtils.isEmpty(activity.searchQuery)) {
            String searchQuery = activity.searchQuery;
            // With no network the click silently does nothing.
            if (common.util.AppUtils.isNetworkAvailable(activity)) {
                // The progress bar is passed to createService together with View.VISIBLE.
                // HireTaskCallback hides it again on every outcome.
                CallbackUtils.createService(activity.progressBar, View.VISIBLE, 2)
                        .requestHire(activity.jobId, searchQuery)
                        .enqueue(new HireTaskCallback(activity));
            }
        } else {
            common.util.AppUtils.showToast(activity.getApplicationContext(), "please select any task first after hire");
        }
    }
}
