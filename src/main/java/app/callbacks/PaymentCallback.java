/*
 * Handles the reply to the payment-made request and always closes the activity's progress dialog
 * first. On success it opens the star-rating screen with the job's amount, date, rating, name and
 * the worker's first name, tagging the user as poster. A 401 goes to AppUtils.handleUnauthorized,
 * while any other error code or a network failure only shows a toast and leaves the user on the
 * payment screen.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.view.PaymentSuccessActivity;
import roz.post.task.earnmoney.view.PaymentSucessStarActivity;

public class PaymentCallback implements Callback<JsonObject> {
    public final PaymentSuccessActivity activity;

    public PaymentCallback(PaymentSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        // Dismissed before branching so that no outcome leaves the blocking dialog open;
        // PayClickListener creates it before enqueueing.
        activity.progressDialog.dismiss();

        if (response.isSuccessful()) {
            Toast.makeText(activity.getApplicationContext(), "Task payment is successfully done", Toast.LENGTH_LONG).show();
            Intent intentProfile = new Intent(activity, PaymentSucessStarActivity.class);
            intentProfile.putExtra("amount", activity.amount);
            intentProfile.putExtra("dateUpdated", activity.dateUpdated);
            intentProfile.putExtra("rating", activity.rating);
            intentProfile.putExtra("name", activity.name);
            intentProfile.putExtra("type", "poster");
            intentProfile.putExtra("job_id", activity.jobId);
            intentProfile.putExtra("task_role", "poster");
            // Falls back to an empty worker name when ProfileFetchCallback has not yet filled
            // profileDetail or got an empty body.
            intentProfile.putExtra("job_worker_name", activity.profileDetail != null ? activity.profileDetail.getFirstName() : "");

            activity.startActivity(intentProfile);
        } else {
            if (response.code() == 401) {
                Log.i(PaymentSuccessActivity.LOG_TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else {
                System.out.println("errorBody = " + response.errorBody());
                Toast.makeText(activity.getApplicationContext(), "Task payment is  not successfully done , Please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("TAG", "onFailure: " + t.getMessage());
        Toast.makeText(activity.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
        activity.progressDialog.dismiss();
    }

}
