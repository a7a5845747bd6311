/*
 * Handles the server reply to cancelling interest in a job from TaskDetailActivity. The progress
 * bar is hidden first in both onResponse and onFailure. In a successful body, a job id of "-1"
 * means the cancel was refused, and any other id closes the screen. A 401 goes to the shared
 * unauthorized handler, and other error codes show the parsed error body as a toast.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.model.CancelInterestModel;
import roz.post.task.earnmoney.view.TaskDetailActivity;

import app.hire.ui.TaskFragment;

import common.util.CallbackUtils;

public class CancelInterestCallback implements Callback<CancelInterestModel> {
    public final TaskDetailActivity activity;

    public CancelInterestCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CancelInterestModel> call, Response<CancelInterestModel> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            if (response.body().getJobId().equals("-1")) {
                common.util.AppUtils.showToast(activity, "job not cancel");
            } else {
                // The screen closes only when the activity has a loaded jobDetail. Without one, a
                // successful cancel leaves the activity open and shows no message.
                if (activity.jobDetail != null) {
                    // The static flag is set before finish(), so it is already in place when
                    // TaskFragment's screen resumes.
                    TaskFragment.refreshOnResume  = 1;
                    activity.finish();
                }
            }
        } else if (response.raw().code() == 401) {
            CallbackUtils.logAppended(CallbackUtils.newBuilder("Response code : "), response.raw().code(), activity.TAG);
            common.util.AppUtils.handleUnauthorized(activity);
        } else {
            System.out.println("errorBody = " + response.errorBody());
            String message = common.util.AppUtils.parseErrorBody(response.errorBody());
            common.util.AppUtils.showToast(activity, message);
        }
    }

    @Override
    public void onFailure(Call<CancelInterestModel> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
