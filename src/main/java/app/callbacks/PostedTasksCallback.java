/*
 * Appends the next page of posted tasks to the activity's list. On success it removes the list's
 * last entry, appends the received tasks, refreshes the adapter and clears the adapter's loading
 * flag. A 401 goes to AppUtils.handleUnauthorized, and other errors and failures only show a
 * toast.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import common.util.AppUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.YourTaskActivity;

public class PostedTasksCallback implements Callback<ArrayList<PostedTaskModel>> {
    public final YourTaskActivity activity;

    public PostedTasksCallback(YourTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ArrayList<PostedTaskModel>> call, Response<ArrayList<PostedTaskModel>> response) {
        if (response.isSuccessful()) {
            activity.tasks.remove(activity.tasks.size() - 1); // drop the last item

            // After the removal, the list size equals the removed entry's former index, e.g. 11
            // entries shrink to 10 and position 10 is reported.
            activity.adapter.notifyItemRemoved(activity.tasks.size());// inform adapter of the removal
            activity.tasks.addAll(response.body());
            activity.adapter.notifyDataSetChanged();// inform adapter of fresh data

            // On an error or a failure the loading flag stays set, because only this branch clears
            // it.
            activity.adapter.loading = false;
        } else {
            if (response.code() == 401) {
                Log.i(YourTaskActivity.TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else {
                System.out.println("errorBody = " + response.errorBody());
                Toast.makeText(activity, "Some issue in api. Please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Call<ArrayList<PostedTaskModel>> call, Throwable t) {
        Log.e("TAG", "onFailure: " + t.getMessage());
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
