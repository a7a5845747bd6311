package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.TaskDetailActivity;

import common.util.AppUtils;

/**
 * After a successful task-detail request, it reloads the task screen instead of reading the
 * response body.
 */
public class TaskDetailCallback implements q.f_2<PostedTaskModel> {

    public final TaskDetailActivity activity;

    public TaskDetailCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(q.d<PostedTaskModel> call,
                  q.g0<PostedTaskModel> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.a()) {
            // The body is ignored; loadTaskDetails fetches the current state again.
            activity.loadTaskDetails();
        } else {
            // A 401 goes to AppUtils.c; other codes show the message built from response.c.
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
    public void a(q.d<PostedTaskModel> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
