/*
 * Handles the reply to a hire request from HireActivity. On a successful body it joins the job's
 * hire request ids into one string and returns them with the job id as the activity result. It
 * then sets the static reload flags on HireFragment and TaskFragment and finishes. A 401 goes to
 * the unauthorized handler. Other errors show the "message" field of a JSON error body, or else a
 * generic text. The progress bar is hidden on every path.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.HireActivity;

import app.hire.ui.HireFragment;
import app.hire.ui.TaskFragment;

import common.util.CallbackUtils;

public class HireTaskCallback implements Callback<PostedTaskModel> {
    public final HireActivity activity;

    public HireTaskCallback(HireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PostedTaskModel> call, Response<PostedTaskModel> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            if (response.body() != null) {
                PostedTaskModel jobDetail = response.body();
                List<String> hires = jobDetail.getHireRequests();
                // Example: ["12","15"] gives "12,15". A null list or an empty list gives "".
                String hireId = hires != null ? TextUtils.join(",", hires) : "";
                // The result intent carries "job_id" and "hire_id" back to whichever activity
                // started HireActivity for a result.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("job_id", activity.jobId);
                returnIntent.putExtra("hire_id", hireId);
                // Both flags are set before finish(), so they are in place when the earlier
                // screens resume.
                HireFragment.needsReload = true;
                activity.setResult(Activity.RESULT_OK, returnIntent);
                TaskFragment.refreshOnResume = 1;
                activity.finish();
            } else {
                Toast.makeText(activity.getApplicationContext(), " No Content Available", Toast.LENGTH_LONG).show();
            }
        } else if (response.raw().code() == 401) {
            CallbackUtils.logAppended(CallbackUtils.newBuilder("Response code : "), response.raw().code(), HireActivity.TAG);
            common.util.AppUtils.handleUnauthorized(activity);
        } else {
            System.out.println("errorBody = " + response.errorBody());
            try {
                if (response.errorBody() != null) {
                    // ResponseBody.string() consumes the stream, so the error body can be read
                    // only once. The println above uses toString and does not read it.
                    JsonObject errorObj = com.google.gson.JsonParser.parseString(response.errorBody().string()).getAsJsonObject();
                    // If the object has no "message" field, get returns null and getAsString
                    // throws NullPointerException. The RuntimeException branch below catches that
                    // as well.
                    String message = errorObj.get("message").getAsString();
                    Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Some issue in api. Please try again", Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                // An IOException while reading the body only prints the stack trace, and no toast
                // is shown.
                e.printStackTrace();
            } catch (RuntimeException notAMessage) {
                // A body that is not such an object, such as an HTML error page.
                Toast.makeText(activity.getApplicationContext(), "Some issue in api. Please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Call<PostedTaskModel> call, Throwable t) {
        CallbackUtils.logFailure(t, CallbackUtils.newBuilder("onFailure: "), "TAG");
        Toast.makeText(activity.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
