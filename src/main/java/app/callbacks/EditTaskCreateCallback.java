/*
 * Handles the reply to creating a task from EditTaskActivity. The wait dialog is closed first. On
 * success it shows an under-review toast, raises the reload flags of TaskFragment,
 * TaskViewActivity, PostedTaskFragment and YourTaskActivity, and closes the editor. A 401 goes to
 * AppUtils.handleUnauthorized. Other error codes leave the editor open with no message, and a
 * failed call shows "Server Error".
 */
package app.callbacks;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.model.Job;
import roz.post.task.earnmoney.view.EditTaskActivity;
import roz.post.task.earnmoney.view.TaskViewActivity;
import roz.post.task.earnmoney.view.YourTaskActivity;

import app.hire.ui.PostedTaskFragment;
import app.hire.ui.TaskFragment;

import common.util.AppUtils;

public class EditTaskCreateCallback implements Callback<Job> {

    public final EditTaskActivity activity;

    public EditTaskCreateCallback(EditTaskActivity editTaskActivity) {
        this.activity = editTaskActivity;
    }

    @Override
    public void onResponse(Call<Job> call, Response<Job> response) {
        activity.waitDialog.dismiss();
        if (response.isSuccessful()) {
            AppUtils.showToast(activity, "Task successfully created and under review");
            // All four static flags are set before finish, so they already hold 1 when the screen
            // below this one resumes.
            TaskFragment.refreshOnResume = 1;
            TaskViewActivity.reloadPending = 1;
            PostedTaskFragment.reloadPending = 1;
            YourTaskActivity.reloadOnResume = 1;
            activity.finish();

        } else if (response.code() == 401) {
            Log.d(EditTaskActivity.TAG, "Response code : " + response.code());
            AppUtils.handleUnauthorized(activity);
        }
    }

    @Override
    public void onFailure(Call<Job> call, Throwable t) {
        Log.d("TAG", "onFailure: " + t.getMessage());
        AppUtils.showToast(activity, "Server Error");
        activity.waitDialog.dismiss();
    }
}
