/*
 * Turns the server's reply to a task-cancellation acknowledgement into changes on the
 * TaskViewActivity it was built with. Success closes that activity after flagging TaskFragment to
 * reload. A 401 hands off to AppUtils.handleUnauthorized. Any other error shows the body's
 * "message" field, or a generic text when the body cannot be read that way.
 */
package app.callbacks;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.io.IOException;

import roz.post.task.earnmoney.view.TaskViewActivity;

import app.hire.ui.TaskFragment;
import common.util.AppUtils;

/**
 * Handles the cancellation acknowledgement for TaskViewActivity.
 */
public class AcknowledgeCancelCallback implements retrofit2.Callback<com.google.gson.JsonObject> {

    /**
     * Used for its progressBar and its application context for toasts, and as the target of
     * finish() and handleUnauthorized. It must be set up before the request is sent.
     */
    public final TaskViewActivity activity;

    public AcknowledgeCancelCallback(TaskViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(retrofit2.Call<com.google.gson.JsonObject> call,
                  Throwable t) {
        Log.e(TaskViewActivity.TAG, "Failure : " + t.getMessage());
        activity.progressBar.setVisibility(View.GONE);
        // Only a non-empty failure message is shown; otherwise the failure appears in the log
        // alone.
        if (!TextUtils.isEmpty(t.getMessage()))
            AppUtils.showToast(activity.getApplicationContext(), t.getMessage());
    }

    @Override
    public void onResponse(retrofit2.Call<com.google.gson.JsonObject> call,
                  retrofit2.Response<com.google.gson.JsonObject> response) {
        Log.d(TaskViewActivity.TAG, "Success : " + response);
        if (response.isSuccessful()) {
            AppUtils.showToast(activity.getApplicationContext(),
                    "Successfully acknowledged task cancellation!");
            // The static flag is set before finish() so TaskFragment sees it when it resumes.
            TaskFragment.refreshOnResume = 1;
            activity.finish();
        } else {
            // A 401 is checked before the error body, so that body is never read and no toast
            // appears on this path. A non-401 error with a null body also shows nothing beyond the
            // hidden spinner.
            if (response.code() == 401) {
                Log.i(TaskViewActivity.TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else if (response.errorBody() != null) {
                // If the JSON has no "message" key, get returns null and the getAsString call
                // throws a NullPointerException. The RuntimeException branch turns that into the
                // generic toast.
                try {
                    // Reads the "message" field from the error body and shows it.
                    String message = com.google.gson.JsonParser.parseString(response.errorBody().string())
                            .getAsJsonObject().get("message").getAsString();
                    AppUtils.showToast(activity.getApplicationContext(), message);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException notAMessage) {
                    // A body that is not such an object, such as an HTML error page.
                    AppUtils.showToast(activity.getApplicationContext(), "Some issue in api. Please try again");
                }
            }
        }
        // Runs after both branches, so the spinner hides on every response.
        activity.progressBar.setVisibility(View.GONE);
    }
}
