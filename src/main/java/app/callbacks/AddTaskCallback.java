/*
 * Handles the server's reply after a new task is posted from AddTaskActivity. Every reply first
 * closes the activity's wait dialog. On success it shows a toast, raises the reload flags of
 * TaskFragment and HireFragment, and closes the posting screen. Before closing, it opens KYC
 * details if KYC is not complete, or the posted task's view otherwise. A 401 goes to
 * AppUtils.handleUnauthorized, other error codes do nothing more, and a failed call shows "Server
 * Error".
 */
package app.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.hire.ui.HireFragment;
import app.hire.ui.TaskFragment;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.model.Job;
import roz.post.task.earnmoney.view.AddTaskActivity;
import roz.post.task.earnmoney.view.KycDetailsActivity;
import roz.post.task.earnmoney.view.TaskViewActivity;

public class AddTaskCallback implements Callback<Job> {

    public final AddTaskActivity activity;

    public AddTaskCallback(AddTaskActivity addTaskActivity) {
        this.activity = addTaskActivity;
    }

    @Override
    public void onResponse(Call<Job> call, Response<Job> response) {

        activity.waitDialog.dismiss();
        if (response.isSuccessful()) {

            AppUtils.showToast(activity.getApplicationContext(), "Task posted successfully");
            // These are static fields shared with the two fragments, so they are already set when
            // the fragments next resume.
            TaskFragment.refreshOnResume = 1;
            HireFragment.needsReload = true;
            // The KYC check comes before showing the task, so a user without KYC never reaches
            // TaskViewActivity from here. KycDetailsActivity gets fromWhere set to 1.
            if (!AppUtils.isKycCompleted(activity.getApplicationContext())) {
                Intent intent = new Intent(activity, KycDetailsActivity.class);
                intent.putExtra("fromWhere", 1);
                activity.startActivity(intent);
            } else {
                Job job = response.body();
                Intent intent = new Intent(activity, TaskViewActivity.class);
                intent.putExtra("job_id", job.getId());
                // Hire requests are joined with commas, so entries "a" and "b" become "a,b". A
                // null or empty list leaves hire_id unset.
                if (job.getHireRequests() != null && job.getHireRequests().size() > 0) {
                    intent.putExtra("hire_id", TextUtils.join(",", job.getHireRequests()));
                }
                activity.startActivity(intent);
            }
            // Both branches reach this line after startActivity, so the posting screen closes
            // whichever screen opens next.
            activity.finish();
        } else if (response.code() == 401) {
            Log.d(AddTaskActivity.TAG, "Response code : " + response.code());
            AppUtils.handleUnauthorized(activity);
        }
    }

    @Override
    public void onFailure(Call<Job> call, Throwable t) {
        Log.d("TAG", "onFailure: " + t.getMessage());
        AppUtils.showToast(activity.getApplicationContext(), "Server Error");
        activity.waitDialog.dismiss();
    }
}
