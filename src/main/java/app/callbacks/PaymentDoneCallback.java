/*
 * Handles the reply to the payment-done request sent from PaymentDoneActivity. On success it shows
 * a toast and opens PaymentSucessStarActivity with job values held on the activity, with the role
 * set to doer. The payment screen is not finished and stays underneath. A 401 goes to
 * AppUtils.handleUnauthorized, while other error codes and network failures only show a toast.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import roz.post.task.earnmoney.view.PaymentDoneActivity;
import roz.post.task.earnmoney.view.PaymentSucessStarActivity;

import common.util.AppUtils;

public class PaymentDoneCallback implements retrofit2.Callback<com.google.gson.JsonObject> {

    public final PaymentDoneActivity activity;

    public PaymentDoneCallback(PaymentDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<com.google.gson.JsonObject> call, retrofit2.Response<com.google.gson.JsonObject> response) {
        // Dismissed before branching so the dialog closes on every reply, whether it succeeds or
        // returns an error code.
        activity.progressDialog.dismiss();
        if (response.isSuccessful()) {
            Toast.makeText(activity, "Task payment is successfully done", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity, PaymentSucessStarActivity.class);
            // All extras come from fields already set on the activity, not from the response body,
            // which this callback never reads.
            intent.putExtra("amount", activity.amount);
            intent.putExtra("name", activity.name);
            intent.putExtra("job_id", activity.jobId);
            // The same string "doer" is sent under both type and task_role.
            intent.putExtra("type", "doer");
            intent.putExtra("dateUpdated", activity.dateUpdated);
            intent.putExtra("rating", activity.rating);
            intent.putExtra("task_role", "doer");
            // profileDetail is filled by PaymentDoneProfileCallback and can still be null here, so the
            // owner name is optional.
            if (activity.profileDetail != null)
                intent.putExtra("job_owner_name", activity.profileDetail.getFirstName());
            activity.startActivity(intent);
        } else {
            // A 401 goes to AppUtils.handleUnauthorized; other codes only show a retry toast.
            if (response.code() == 401) {
                android.util.Log.i(PaymentDoneActivity.TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else {
                System.out.println("errorBody = " + response.errorBody());
                Toast.makeText(activity, "Task payment is  not successfully done , Please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<com.google.gson.JsonObject> call, Throwable t) {
        Log.e("TAG", "onFailure: " + t.getMessage());
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
        activity.progressDialog.dismiss();
    }
}
