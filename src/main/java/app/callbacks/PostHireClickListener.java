/*
 * Click handler for PostHireActivity. It opens the task view with the activity's job and hire ids,
 * or shows a toast asking the user to pick a task when no job id is set.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import common.util.AppUtils;

import roz.post.task.earnmoney.view.PostHireActivity;

public class PostHireClickListener implements View.OnClickListener{
    public final PostHireActivity activity;

    public PostHireClickListener(PostHireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one blocks opening the
        // task view.
        if (!TextUtils.isEmpty(activity.jobId)) {
            activity.openTaskView(activity.jobId, activity.hireId);
        } else {
            AppUtils.showToast(activity.getApplicationContext(),
                    "please select any task first after hire");
        }

    }
}
