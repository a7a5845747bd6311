/*
 * Shows a non-cancellable wait dialog and asks the server to mark the current job's payment as
 * made, handing the reply to PaymentCallback. The dialog is stored on the activity because
 * PaymentCallback dismisses it through that field, so it must be assigned before the call is
 * enqueued.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.view.View;

import app.network.ApiClient;
import app.network.ApiService;

import com.google.gson.JsonObject;

import retrofit2.Call;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.view.PaymentSuccessActivity;

public class PayClickListener implements View.OnClickListener {
    public final PaymentSuccessActivity activity;

    public PayClickListener(PaymentSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog = new ProgressDialog(activity, R.style.AlertDialogStyle);
        activity.progressDialog.setMessage("Please wait...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();

        ApiService apiService = ApiClient.createForServer(2).getApiService();
        Call<JsonObject> statusCall = apiService.markPaymentMade(activity.jobId);
        statusCall.enqueue(new PaymentCallback(activity));
    }
}
