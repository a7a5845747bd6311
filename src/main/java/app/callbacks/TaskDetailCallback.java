/*
 * Handles the reply to a task update from TaskDetailActivity. On success it calls loadJobDetails
 * to fetch the job again rather than using the returned PostedTaskModel. A 401 goes to
 * AppUtils.handleUnauthorized, other codes show the parsed server message, and network failures
 * show a toast. The spinner is hidden first on each outcome.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.TaskDetailActivity;

import common.util.AppUtils;

public class TaskDetailCallback implements retrofit2.Callback<PostedTaskModel> {

    public final TaskDetailActivity activity;

    public TaskDetailCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<PostedTaskModel> call,
                  retrofit2.Response<PostedTaskModel> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            // The body is ignored; loadJobDetails fetches the current state again.
            activity.loadJobDetails();
        } else {
            // A 401 goes to AppUtils.handleUnauthorized; other codes show the message built from response.errorBody().
            if (response.code() == 401) {
                Log.i(activity.TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else {
                System.out.println("errorBody = " + response.errorBody());
                String errorMessage = AppUtils.parseErrorBody(response.errorBody());
                AppUtils.showToast(activity, errorMessage);
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<PostedTaskModel> call, Throwable t) {
        // A failed call does not reload, so the screen keeps the details it already had.
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
