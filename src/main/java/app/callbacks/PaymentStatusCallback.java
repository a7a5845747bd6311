/*
 * Applies a job-status reply to PaymentDoneActivity's done button. The button switches between an
 * enabled collected-cash state and a disabled grey payment-pending state. A null body or an empty
 * status leaves the button unchanged. A 401 goes to AppUtils.handleUnauthorized, other codes show
 * the parsed error message, and network failures only show a toast.
 */
package app.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.JobsDetail;
import roz.post.task.earnmoney.view.PaymentDoneActivity;

import common.util.AppUtils;

public class PaymentStatusCallback implements retrofit2.Callback<JobsDetail> {

    public final PaymentDoneActivity activity;

    public PaymentStatusCallback(PaymentDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<JobsDetail> call,
                  retrofit2.Response<JobsDetail> response) {
        if (response.isSuccessful()) {
            JobsDetail jobsDetail = response.body();
            if (jobsDetail != null && !TextUtils.isEmpty(jobsDetail.getStatus())) {
                // This comparison is exact and case-sensitive, unlike the one in
                // JobDetailsCallback. Any status other than these two, for example "In-Progress",
                // enables the button, and either listed status disables it.
                if (!jobsDetail.getStatus().equals("MARKED_COMPLETED_AND_PENDING_PAYMENT") &&
                        !jobsDetail.getStatus().equals("COMPLETED")) {
                    activity.doneButton.setText(R.string.collected_cash);
                    activity.doneButton.setEnabled(true);
                    activity.doneButton.setBackgroundResource(R.drawable.button_primary_circle);
                } else {
                    activity.doneButton.setText(R.string.payment_pending);
                    activity.doneButton.setEnabled(false);
                    activity.doneButton.setBackgroundResource(R.drawable.button_grey_circle);
                }
            }
        } else {
            // A 401 goes to AppUtils.handleUnauthorized; other codes show the message from response.errorBody().
            if (response.code() == 401) {
                android.util.Log.i(PaymentDoneActivity.TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else {
                System.out.println("errorBody = " + response.errorBody());
                String errorMessage = AppUtils.parseErrorBody(response.errorBody());
                AppUtils.showToast(activity, errorMessage);
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<JobsDetail> call, Throwable t) {
        // A failure does not touch the button, so it keeps its last state.
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
