/*
 * Handles the reply to marking a task complete on TaskDetailActivity, and the spinner is hidden on
 * every outcome. Success returns to MainActivity as the only screen in a fresh task and asks the
 * user to wait for the poster. A 401 goes to AppUtils.handleUnauthorized, other error codes show
 * the server's parsed message, and network failures show a generic toast.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import roz.post.task.earnmoney.view.MainActivity;
import roz.post.task.earnmoney.view.TaskDetailActivity;

import common.util.AppUtils;

public class TaskCompleteCallback implements retrofit2.Callback<com.google.gson.JsonObject> {

    public final TaskDetailActivity activity;

    public TaskCompleteCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<com.google.gson.JsonObject> call, retrofit2.Response<com.google.gson.JsonObject> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TASK only takes effect together with NEW_TASK. With both set, every screen in
            // the current task, this one included, is removed before MainActivity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
            // This runs after finish has been requested. finish only schedules the close, so the
            // activity is still a usable context for the toast.
            AppUtils.showToast(activity, "Task is Successfully Completed, Please wait for poster response");
        } else {
            // A 401 goes to AppUtils.handleUnauthorized; other codes show the message from response.errorBody().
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
    public void onFailure(retrofit2.Call<com.google.gson.JsonObject> call,
                  Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
