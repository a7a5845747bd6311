package app.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.hire.ui.HireFragment;
import app.hire.ui.TaskFragment;

import common.util.AppUtils;

import q.d;
import q.f_2;
import q.g0;

import roz.post.task.earnmoney.model.Job;
import roz.post.task.earnmoney.view.AddTaskActivity;
import roz.post.task.earnmoney.view.KycDetailsActivity;
import roz.post.task.earnmoney.view.TaskViewActivity;

/**
 * When the task is posted, sets refresh flags, then opens KYC details or the new task's view, and
 * always finishes.
 */
public class AddTaskCallback implements f_2<Job> {

    public final AddTaskActivity activity;

    public AddTaskCallback(AddTaskActivity addTaskActivity) {
        this.activity = addTaskActivity;
    }

    @Override
    public void a(d<Job> call, g0<Job> response) {

        activity.waitDialog.dismiss();
        // Non-401 failures only dismiss the dialog; the activity stays open.
        if (response.a()) {

            AppUtils.showToast(activity.getApplicationContext(), "Task posted successfully");
            TaskFragment.refreshOnResume = 1;
            HireFragment.needsReload = true;
            // Without completed KYC, KycDetailsActivity opens with fromWhere 1 instead of the task
            // view.
            if (!AppUtils.isKycCompleted(activity.getApplicationContext())) {
                Intent intent = new Intent(activity, KycDetailsActivity.class);
                intent.putExtra("fromWhere", 1);
                activity.startActivity(intent);
            } else {
                Job job = response.b;
                Intent intent = new Intent(activity, TaskViewActivity.class);
                intent.putExtra("job_id", job.getId());
                // hire_id is a comma-joined list; for example, requests [a, b] give "a,b". No
                // requests means no extra at all.
                if (job.getHireRequests() != null && job.getHireRequests().size() > 0) {
                    intent.putExtra("hire_id", TextUtils.join(",", job.getHireRequests()));
                }
                activity.startActivity(intent);
            }
            activity.finish();
        } else if (response.a.h == 401) {
            String logTag = AddTaskActivity.TAG;
            String msg = "Response code : " + response.a.h;
            Log.d(logTag, msg);
            AppUtils.handleUnauthorized(activity);
        }
    }

    @Override
    public void a(d<Job> call, Throwable t) {
        String tag= "TAG";
        String msg = "onFailure: " + t.getMessage();
        Log.d(tag, msg);
        AppUtils.showToast(activity.getApplicationContext(), "Server Error");
        activity.waitDialog.dismiss();
    }
}
