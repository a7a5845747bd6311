/*
 * Handles the reply listing the user's posted tasks, fetched from ProfileActivity, to choose the
 * next screen. One or more tasks opens PostHireActivity, and none opens AddTaskActivity. Both
 * carry ProfileActivity.hireId and close the profile. A 401 goes to AppUtils.handleUnauthorized,
 * and a failed call shows "Server Error".
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.AddTaskActivity;
import roz.post.task.earnmoney.view.PostHireActivity;
import roz.post.task.earnmoney.view.ProfileActivity;

public class ProfileCallback implements Callback<ArrayList<PostedTaskModel>> {
    public final ProfileActivity activity;

    public ProfileCallback(ProfileActivity profileActivity) {
         this.activity = profileActivity;
    }

    @Override
    public void onResponse(Call<ArrayList<PostedTaskModel>> call, Response<ArrayList<PostedTaskModel>> response) {


        // Hidden before any branch runs, so it goes away on every reply; onFailure hides it
        // separately.
        activity.progressBar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            // Here hireId is an intent extra named "hireId". The empty branch puts it under "key"
            // in a Bundle added to the intent's extras, where AddTaskActivity reads it.
            if (response.body().size() > 0) {

                Intent intent = new Intent(activity, PostHireActivity.class);
                // hireId comes from a static field of ProfileActivity, not from the response, so
                // it must already be set when this reply arrives.
                intent.putExtra("hireId", ProfileActivity.hireId);
                // Passing null options starts the activity with no extra launch options.
                ContextCompat.startActivity(activity, intent, null);
                activity.finish();

            }
            else{

                Intent intent = new Intent(activity, AddTaskActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", ProfileActivity.hireId);
                ContextCompat.startActivity(activity, intent.putExtras(bundle), null);

                activity.finish();
            }

        } else if (response.code() == 401) {
            Log.d(ProfileActivity.TAG, "Response code : " + response.code());
            AppUtils.handleUnauthorized(activity);
        } else {
            // Other errors print response.errorBody() and show a retry toast; the profile stays open.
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
