/*
 * Completes OTP login for OTPVerificationActivity. A successful body's "skill" value is saved to
 * preferences as "user_skills". The user is then sent to MainActivity or to LocationActivity, and
 * both receive the deep-link type and the referred job id from the activity. The progress dialog
 * is dismissed on every path. Error codes other than 401, and a successful response with a null
 * body, show no message.
 */
package app.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.view.LocationActivity;
import roz.post.task.earnmoney.view.MainActivity;
import roz.post.task.earnmoney.view.OTPVerificationActivity;

import common.util.CallbackUtils;

public class OtpLoginCallback implements Callback<JsonObject> {
    public final OTPVerificationActivity activity;

    public OtpLoginCallback(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (response.isSuccessful() && response.body() != null) {
            JsonObject apiResponse = response.body();
            // A missing or null "skill" value is stored as an empty string.
            JsonElement skill = apiResponse.get("skill");
            String skills = skill == null || skill.isJsonNull() ? "" : skill.getAsString();
            Log.d("PhoneAuthActivity", "Skill : " + skills);
            // Written before either destination activity is started.
            CallbackUtils.putString(activity.prefs.prefs, "user_skills", skills);
            // MainActivity is chosen only when a saved location is non-empty and locationTracker
            // reports the location permission. Otherwise the user goes to LocationActivity.
            if (!TextUtils.isEmpty(activity.prefs.prefs.getString("user_location", ""))
                    && activity.locationTracker.hasLocationPermission()) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("deepLinkType", activity.deepLinkType);
                intent.putExtra("deepLinkRefJobId", activity.referJobId);
                activity.startActivity(intent);
                // Finishing removes the verification screen. The rest of the task stays, unlike in
                // the LocationActivity branch.
                activity.finish();
            } else {
                Intent intent = new Intent(activity, LocationActivity.class);
                // LocationActivity starts in a new task with the old task cleared, so Back cannot
                // return to the login screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("deepLinkType", activity.deepLinkType);
                intent.putExtra("deepLinkRefJobId", activity.referJobId);
                activity.startActivity(intent);
                activity.finish();
            }
        } else if (response.raw().code() == 401) {
            CallbackUtils.logAppended(CallbackUtils.newBuilder("Response code : "), response.raw().code(), "PhoneAuthActivity");
            common.util.AppUtils.handleUnauthorized(activity);
        }

        // Runs after the success branch, after the 401 branch and after any other response code.
        activity.dismissProgressDialog();
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        CallbackUtils.logFailure(t, CallbackUtils.newBuilder("onFailure: "), "TAG");
        // Shows the throwable's own message instead of a fixed text.
        Toast.makeText(activity.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
        activity.dismissProgressDialog();
    }
}
