/*
 * Fills the payment screen with the worker's profile. The reply is stored as the activity's
 * profileDetail, which PaymentCallback later reads for the worker name, and it is used to set the
 * title and the pay prompt. The progress bar is hidden on every outcome, including error codes and
 * network failures.
 */
package app.callbacks;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.model.ProfileDetail;
import roz.post.task.earnmoney.view.PaymentSuccessActivity;

public class ProfileFetchCallback implements Callback<ProfileDetail> {
    public final PaymentSuccessActivity activity;

    public ProfileFetchCallback(PaymentSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ProfileDetail> call, Response<ProfileDetail> response) {
        if (response.isSuccessful()) {
            ProfileDetail detail = response.body();
            // Stored even when null, so PaymentCallback then finds no profile and sends an empty
            // worker name.
            activity.profileDetail = detail;
            if (detail != null) {
                Log.d("TAG", "Doer Name : " + activity.profileDetail.getFirstName());
                // Without a first name, the title uses the formatted mobile number instead, e.g.
                // "<number> has successfully finished the task".
                if (!TextUtils.isEmpty(activity.profileDetail.getFirstName())) {
                    activity.titleNameView.setText(activity.profileDetail.getFirstName() + " has successfully finished the task");
                } else {
                    activity.titleNameView.setText(AppUtils.formatMobileNumber(activity.profileDetail.getMobileNumber()) + " has successfully finished the task");

                }
                // The pay prompt always uses the first name, with no mobile-number fallback.
                activity.nameView.setText("Please Pay " + activity.profileDetail.getFirstName());
            }
        } else {
            if (response.code() == 401) {
                Log.i(PaymentSuccessActivity.LOG_TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else {
                Toast.makeText(activity.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
            }
        }
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<ProfileDetail> call, Throwable t) {
        call.cancel();
        Toast.makeText(activity.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
