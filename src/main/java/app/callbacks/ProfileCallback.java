package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import h.i.b.a;

import java.io.PrintStream;
import java.util.ArrayList;

import common.util.AppUtils;

import q.d;
import q.f_2;
import q.g0;

import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.AddTaskActivity;
import roz.post.task.earnmoney.view.PostHireActivity;
import roz.post.task.earnmoney.view.ProfileActivity;

/**
 * After the posted-tasks fetch, opens PostHireActivity when tasks exist and AddTaskActivity
 * otherwise, then closes the profile.
 */
public class ProfileCallback implements f_2<ArrayList<PostedTaskModel>> {
    public final ProfileActivity activity;

    public ProfileCallback(ProfileActivity profileActivity) {
         this.activity = profileActivity;
    }

    @Override
    public void a(d<ArrayList<PostedTaskModel>> call, g0<ArrayList<PostedTaskModel>> response) {


        // Hidden first so every response path hides it.
        activity.progressBar.setVisibility(View.GONE);

        if (response.a()) {
            // Here hireId is an intent extra named "hireId". The empty branch instead puts it
            // under "key" in a separate Bundle passed to a.a.
            if (response.b.size() > 0) {

                Intent intent = new Intent(activity, PostHireActivity.class);
                intent.putExtra("hireId", ProfileActivity.hireId);
                a.a(activity, intent, null);
                activity.finish();

            }
            else{

                Intent intent = new Intent(activity, AddTaskActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", ProfileActivity.hireId);
                a.a(activity, intent, bundle);
                activity.finish();
            }

        } else if (response.a.h == 401) {
            String logTag = ProfileActivity.TAG;
            String msg = "Response code : " + response.a.h;
            Log.d(logTag, msg);
            AppUtils.handleUnauthorized(activity);
        } else {
            // Other errors print response.c and show a retry toast; the profile stays open.
            PrintStream printStream = System.out;
            String msg2 = "errorBody = " + response.c;
            printStream.println(msg2);
            Toast.makeText(activity.getApplicationContext(), "Some issue in api. Please try again", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void a(d<ArrayList<PostedTaskModel>> call, Throwable t) {

        String tag= "TAG";
        String msg = "onFailure: " + t.getMessage();
        Log.d(tag, msg);
        Toast.makeText(activity.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
