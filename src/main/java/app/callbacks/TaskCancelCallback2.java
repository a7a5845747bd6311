package app.callbacks;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.io.IOException;

import roz.post.task.earnmoney.view.TaskViewActivity;

import app.hire.ui.TaskFragment;
import common.util.AppUtils;

/**
 * Handles the cancellation acknowledgement for TaskViewActivity.
 */
public class TaskCancelCallback2 implements q.f_2<i.g.c.r_2> {

    public final TaskViewActivity activity;

    public TaskCancelCallback2(TaskViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(q.d<i.g.c.r_2> call,
                  Throwable t) {
        Log.e(TaskViewActivity.TAG, "Failure : " + t.getMessage());
        activity.progressBar.setVisibility(View.GONE);
        // Only a non-empty failure message is shown; otherwise the failure appears in the log
        // alone.
        if (!TextUtils.isEmpty(t.getMessage()))
            AppUtils.f(activity.getApplicationContext(), t.getMessage());
    }

    @Override
    public void a(q.d<i.g.c.r_2> call,
                  q.g0<i.g.c.r_2> response) {
        Log.d(TaskViewActivity.TAG, "Success : " + response);
        if (response.a()) {
            AppUtils.f(activity.getApplicationContext(),
                    "Successfully acknowledged task cancellation!");
            // The static flag is set before finish() so TaskFragment sees it when it resumes.
            TaskFragment.refreshOnResume = 1;
            activity.finish();
        } else {
            if (response.a.h == 401) {
                Log.i(TaskViewActivity.TAG, "Response code : " + response.a.h);
                AppUtils.c(activity);
            } else if (response.c != null) {
                try {
                    // Reads the "message" field from the error body and shows it.
                    String message = i.g.a.c.c.r.e.b(response.c.h())
                            .c().a("message").e();
                    AppUtils.f(activity.getApplicationContext(), message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after both branches, so the spinner hides on every response.
        activity.progressBar.setVisibility(View.GONE);
    }
}
