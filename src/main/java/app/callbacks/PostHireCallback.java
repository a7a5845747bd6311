package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.PostHireActivity;

/**
 * Refills activity.postedTasks from the response and refreshes the list adapter.
 */
public class PostHireCallback implements Callback<ArrayList<PostedTaskModel>> {

    public final PostHireActivity activity;

    public PostHireCallback(PostHireActivity postHireActivity) {
        this.activity = postHireActivity;
    }

    @Override
    public void onResponse(Call<ArrayList<PostedTaskModel>> call, Response<ArrayList<PostedTaskModel>> response) {

        activity.progressBar.setVisibility(View.GONE);
        // Cleared before the result is read, so failures and empty bodies leave the list empty.
        // The adapter is told of the clearing at once, and again after adding.
        activity.postedTasks.clear();
        activity.adapter.notifyDataSetChanged();
        if (response.isSuccessful()) {
            // response.body() must be non-null here. An empty list only shows a toast.
            if (response.body().size() > 0) {
                activity.postedTasks.addAll(response.body());
                activity.adapter.notifyDataSetChanged();
            }
            else {
                Toast.makeText(activity.getApplicationContext(), " No Content Available", Toast.LENGTH_LONG).show();
            }

        } else if (response.code() == 401) {
            Log.d(PostHireActivity.LOG_TAG, "Response code : " + response.code());
            AppUtils.handleUnauthorized(activity);
        } else {
            // Other errors print response.errorBody() to stdout and show a retry toast.
            System.out.println("errorBody = " + response.errorBody());
            Toast.makeText(activity.getApplicationContext(), "Some issue in api. Please try again", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(Call<ArrayList<PostedTaskModel>> call, Throwable t) {

        Log.d("TAG", "onFailure: " + t.getMessage());
        Toast.makeText(activity.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
