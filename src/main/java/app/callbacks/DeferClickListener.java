/*
 * Opens DeferTaskActivity for the current job, marking the flow as coming from payment, then
 * finishes the payment screen so it is removed from the back stack.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import roz.post.task.earnmoney.view.DeferTaskActivity;
import roz.post.task.earnmoney.view.PaymentSuccessActivity;

public class DeferClickListener implements View.OnClickListener {
    public final PaymentSuccessActivity activity;

    public DeferClickListener(PaymentSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DeferTaskActivity.class);
        intent.putExtra("job_id", activity.jobId);
        intent.putExtra("fromWhere", "Payment");
        activity.startActivity(intent);
        activity.finish();
    }
}
