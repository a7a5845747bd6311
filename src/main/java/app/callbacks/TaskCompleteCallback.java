package app.callbacks;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import roz.post.task.earnmoney.view.MainActivity;
import roz.post.task.earnmoney.view.TaskDetailActivity;

import common.util.AppUtils;

/**
 * On successful completion, resets navigation to MainActivity and tells the user to wait for the
 * poster.
 */
public class TaskCompleteCallback implements q.f_2<i.g.c.r_2> {

    public final TaskDetailActivity activity;

    public TaskCompleteCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(q.d<i.g.c.r_2> call, q.g0<i.g.c.r_2> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.a()) {
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TASK takes effect only together with NEW_TASK; together they empty the task so
            // MainActivity becomes its root and Back cannot reach this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
            // Shown after finish(), and it uses the activity as the context that is passed.
            AppUtils.f(activity, "Task is Successfully Completed, Please wait for poster response");
        } else {
            // A 401 goes to AppUtils.c; other codes show the message from response.c.
            if (response.a.h == 401) {
                Log.i(activity.TAG, "Response code : " + response.a.h);
                AppUtils.c(activity);
            } else {
                System.out.println("errorBody = " + response.c);
                String errorMessage = AppUtils.a(response.c);
                AppUtils.f(activity, errorMessage);
            }
        }
    }

    @Override
    public void a(q.d<i.g.c.r_2> call,
                  Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
