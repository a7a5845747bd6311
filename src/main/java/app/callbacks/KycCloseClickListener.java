/*
 * Closes the KYC details screen when its close view is clicked, with no saving or confirmation
 * step.
 */
package app.callbacks;

import android.view.View;

import roz.post.task.earnmoney.view.KycDetailsActivity;

public class KycCloseClickListener implements View.OnClickListener {
    public final KycDetailsActivity activity;

    public KycCloseClickListener(KycDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
