package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.PrintStream;
import java.util.ArrayList;

import common.util.AppUtils;

import q.d;
import q.f_2;
import q.g0;

import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.PostHireActivity;

/**
 * Refills activity.postedTasks from the response and refreshes the list adapter.
 */
public class PostHireCallback implements f_2<ArrayList<PostedTaskModel>> {

    public final PostHireActivity activity;

    public PostHireCallback(PostHireActivity postHireActivity) {
        this.activity = postHireActivity;
    }

    @Override
    public void a(d<ArrayList<PostedTaskModel>> call, g0<ArrayList<PostedTaskModel>> response) {

        activity.progressBar.setVisibility(View.GONE);
        // Cleared before the result is read, so failures and empty bodies leave the list empty.
        // The adapter is notified only after adding.
        activity.postedTasks.clear();
        if (response.a()) {
            // response.b must be non-null here. An empty list only shows a toast.
            if (response.b.size() > 0) {
                activity.postedTasks.addAll(response.b);
                activity.adapter.a_5.b();
            }
            else {
                Toast.makeText(activity.getApplicationContext(), " No Content Available", Toast.LENGTH_LONG).show();
            }

        } else if (response.a.h == 401) {
            String logTag = PostHireActivity.LOG_TAG;
            String msg = "Response code : " + response.a.h;
            Log.d(logTag, msg);
            AppUtils.handleUnauthorized(activity);
        } else {
            // Other errors print response.c to stdout and show a retry toast.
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
