/*
 * Reports the outcome of a cancel request from DeferTaskActivity, which covers both task and
 * payment cancellations. fromWhere chooses the wording: a case-insensitive match of "Payment"
 * gives the payment texts, and anything else gives the task texts. Success flags TaskFragment to
 * reload and closes the activity. A 401 goes to AppUtils.handleUnauthorized, and other errors log
 * the body and show a long toast.
 */
package app.callbacks;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.hire.ui.TaskFragment;

import com.google.gson.JsonObject;

import common.util.AppUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.view.DeferTaskActivity;

public class DeferTaskCallback implements Callback<JsonObject> {
    public final DeferTaskActivity activity;

    public DeferTaskCallback(DeferTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful()) {
            TaskFragment.refreshOnResume = 1;
            // TextUtils.isEmpty guards the equalsIgnoreCase call, so a null or empty fromWhere
            // falls to the task wording instead of throwing.
            if (!TextUtils.isEmpty(activity.fromWhere) && activity.fromWhere.equalsIgnoreCase("Payment")) {
                Toast.makeText(activity.getApplicationContext(), "Payment cancelled successfully." , Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), "Task cancelled successfully." , Toast.LENGTH_SHORT).show();
            }
            activity.finish();
        } else {
            if (response.code() == 401) {
                Log.i(DeferTaskActivity.TAG, "Response is " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else {
                try {
                    if (response.errorBody() != null) {
                        // The error body is only logged and never shown. The user always gets the
                        // fixed failure text below, whatever the server sent.
                        Log.e(DeferTaskActivity.TAG, response.errorBody().string());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(activity.fromWhere) && activity.fromWhere.equalsIgnoreCase("Payment")) {
                    Toast.makeText(activity.getApplicationContext(), "Not able cancel payment. Please try again later.", Toast.LENGTH_LONG).show();
                } else {
                Toast.makeText(activity.getApplicationContext(), "Not able cancel task. Please try again later.", Toast.LENGTH_LONG).show();
                }
            }

        }
        // Runs after every branch, including after finish(), so the spinner is hidden whatever the
        // outcome.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e(DeferTaskActivity.TAG, "onFailure: " + t.getMessage());
        Toast.makeText(activity.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
