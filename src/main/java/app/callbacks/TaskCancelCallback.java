/*
 * Handles the reply to cancelling a task from TaskDetailActivity. A job id of "-1" keeps the
 * screen open and shows content_cancel. Any other id, null included, sets the refresh flags on
 * TaskFragment and HireFragment and finishes. A 401 goes to the unauthorized handler, other error
 * codes show content_cancel, and the progress bar is hidden afterwards on every path.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.CancelInterestModel;
import roz.post.task.earnmoney.view.TaskDetailActivity;

import app.hire.ui.HireFragment;
import app.hire.ui.TaskFragment;

import common.util.CallbackUtils;

public class TaskCancelCallback implements Callback<CancelInterestModel> {
    public final TaskDetailActivity activity;

    public TaskCancelCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CancelInterestModel> call, Response<CancelInterestModel> response) {
        if (response.isSuccessful()) {
            // A successful response with a null body neither shows a message nor finishes. Only
            // the progress bar is hidden.
            if (response.body() != null) {
                CancelInterestModel jobDetail = response.body();
                // The null check runs before equals, so a body without a job id is treated as a
                // successful cancel.
                if (jobDetail.getJobId() != null && jobDetail.getJobId().equals("-1")) {
                    common.util.AppUtils.showToast(activity.getApplicationContext(), R.string.content_cancel);
                } else {
                    // Both static flags are set before finish(), so they are already set when the
                    // earlier screens resume.
                    TaskFragment.refreshOnResume  = 1;
                    HireFragment.needsReload=true;
                    activity.finish();
                }
            }
        } else if (response.raw().code() == 401) {
            CallbackUtils.logAppended(CallbackUtils.newBuilder("Response code : "), response.raw().code(), activity.TAG);
            common.util.AppUtils.handleUnauthorized(activity);
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.content_cancel, Toast.LENGTH_LONG).show();
        }
        // Placed after all the branches, so it runs after the toast, the finish() call or the
        // unauthorized handling.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<CancelInterestModel> call, Throwable t) {
        CallbackUtils.logFailure(t, CallbackUtils.newBuilder("onFailure: "), "TAG");
        Toast.makeText(activity.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
