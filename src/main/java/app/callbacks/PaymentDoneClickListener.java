/*
 * Marks a job's payment as received for PaymentDoneActivity, but only when its checkbox is ticked.
 * It shows a progress dialog that cannot be cancelled and sends markPaymentReceived with the job
 * id and the stored "userid". The reply goes to PaymentDoneCallback.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import app.network.ApiClient;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.view.PaymentDoneActivity;

public class PaymentDoneClickListener implements View.OnClickListener {
    public final PaymentDoneActivity activity;

    public PaymentDoneClickListener(PaymentDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.amountCheckBox.isChecked()) {
            // The dialog is kept in activity.progressDialog so it can be dismissed outside this
            // listener. Each ticked click replaces the field with a new dialog and starts a new
            // request.
            activity.progressDialog = new ProgressDialog(activity, R.style.AlertDialogStyle);
            activity.progressDialog.setMessage("Please wait...");
            // Not cancelable, so the Back button cannot dismiss the dialog while the request runs.
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
            ApiClient.createForServer(2).getApiService()
                    .markPaymentReceived(activity.jobId, activity.prefs.prefs.getString("userid", ""))
                    .enqueue(new PaymentDoneCallback(activity));
        } else {
            Toast.makeText(activity.getApplicationContext(), "Please check mark of checkbox", Toast.LENGTH_LONG).show();
        }
    }
}
