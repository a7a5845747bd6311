/*
 * Requests made for PaymentDoneActivity have their profile reply stored in the activity's
 * profileDetail field. A 401 is logged and passed to AppUtils.handleUnauthorized. Other error
 * codes leave profileDetail untouched and tell the user nothing. The activity's progress bar is
 * hidden after every response and every failure.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import roz.post.task.earnmoney.model.ProfileDetail;
import roz.post.task.earnmoney.view.PaymentDoneActivity;

import common.util.AppUtils;

/**
 * Stores the profile returned to PaymentDoneActivity; PaymentDoneCallback later reads its first
 * name.
 */
public class PaymentDoneProfileCallback implements retrofit2.Callback<ProfileDetail> {

    public final PaymentDoneActivity activity;

    public PaymentDoneProfileCallback(PaymentDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<ProfileDetail> call, retrofit2.Response<ProfileDetail> response) {
        if (response.isSuccessful()) {
            // The field is assigned before the null check, so a successful reply with a null body
            // also replaces any earlier profile with null.
            activity.profileDetail = response.body();
            // A successful response can still have a null body; the user is told, and
            // profileDetail stays null.
            if (activity.profileDetail == null) {
                Toast.makeText(activity.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
            }
        } else {
            // Non-success codes other than 401 fall through silently, and profileDetail keeps
            // whatever value it had before.
            if (response.code() == 401) {
                android.util.Log.i(PaymentDoneActivity.TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            }
        }
        // Runs on every response path, so the spinner never stays visible.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(retrofit2.Call<ProfileDetail> call, Throwable t) {
        // The call is cancelled before the toast on transport failure.
        call.cancel();
        // The fixed text is shown whatever the throwable was.
        Toast.makeText(activity.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
