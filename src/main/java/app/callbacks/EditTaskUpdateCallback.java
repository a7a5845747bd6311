/*
 * Handles the reply to updating an existing task from EditTaskActivity, closing the wait dialog on
 * every outcome. On success it raises the reload flags of TaskViewActivity, PostedTaskFragment and
 * YourTaskActivity, closes the editor and shows a long toast. A 401 goes to
 * AppUtils.handleUnauthorized, any other code shows "No Content Upload", and a failed call shows
 * "Server Error".
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;

import app.hire.ui.PostedTaskFragment;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.view.EditTaskActivity;
import roz.post.task.earnmoney.view.TaskViewActivity;
import roz.post.task.earnmoney.view.YourTaskActivity;

public class EditTaskUpdateCallback implements Callback<JsonObject> {

    public final EditTaskActivity activity;

    public EditTaskUpdateCallback(EditTaskActivity editTaskActivity) {
        this.activity = editTaskActivity;
    }


    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.waitDialog.dismiss();
        if (response.isSuccessful()) {
            // Unlike the create reply in EditTaskCreateCallback, TaskFragment's refresh flag is
            // not raised here; only these three flags are set.
            TaskViewActivity.reloadPending = 1;
            PostedTaskFragment.reloadPending = 1;
            YourTaskActivity.reloadOnResume = 1;
            activity.finish();
            Toast.makeText(activity, "Update Task Successfully", Toast.LENGTH_LONG).show();


        } else if (response.code() == 401) {
            Log.d(EditTaskActivity.TAG, "Response code : " + response.code());
            AppUtils.handleUnauthorized(activity);
        }
        else{
            Toast.makeText(activity, "No Content Upload", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.waitDialog.dismiss();
        Log.d("TAG", "onFailure: " + t.getMessage());
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
