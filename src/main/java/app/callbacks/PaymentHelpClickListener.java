/*
 * Opens HelpSupportActivity from the payment screen with no extras, so the help screen gets no job
 * or payment details. PaymentDoneActivity stays on the back stack.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import roz.post.task.earnmoney.view.HelpSupportActivity;
import roz.post.task.earnmoney.view.PaymentDoneActivity;

public class PaymentHelpClickListener implements View.OnClickListener {
    public final PaymentDoneActivity activity;

    public PaymentHelpClickListener(PaymentDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, HelpSupportActivity.class);
        activity.startActivity(intent);
    }
}
