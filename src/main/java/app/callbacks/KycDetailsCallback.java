/*
 * Handles the user-profile reply on KycDetailsActivity by copying the profile into the activity's
 * SharedPreferences and then closing the screen with RESULT_OK. Each string field goes through its
 * own edit and apply, and the verified flag is written through separate Editor objects. Error
 * codes and network failures keep the screen open, and a 401 goes to AppUtils.handleUnauthorized.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import roz.post.task.earnmoney.model.UserProfileModel;
import roz.post.task.earnmoney.view.KycDetailsActivity;

import common.util.AppUtils;

public class KycDetailsCallback implements retrofit2.Callback<UserProfileModel> {

    public final KycDetailsActivity activity;

    public KycDetailsCallback(KycDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<UserProfileModel> call, retrofit2.Response<UserProfileModel> response) {
        // Hidden before branching so the spinner stops on every reply, success or not.
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            UserProfileModel res = response.body();
            // Each put is applied on its own, so every key is queued as a separate write. A null
            // value from a getter removes that key instead of storing a value.
            activity.prefs.prefs.edit().putString("mobile", res.getMobileNumber()).apply();
            activity.prefs.prefs.edit().putString("username", res.getUsername()).apply();
            activity.prefs.prefs.edit().putString("useremail", res.getEmail()).apply();
            activity.prefs.prefs.edit().putString("firstName", res.getFirstName()).apply();
            activity.prefs.prefs.edit().putString("lastName", res.getLastName()).apply();
            SharedPreferences.Editor editor = activity.prefs.prefs.edit();
            editor.putBoolean("verified", res.isVerified());
            editor.apply();
            activity.prefs.prefs.edit().putString("user_pic", res.getProfilePictureUrl()).apply();
            activity.prefs.prefs.edit().putString("dob", res.getDob()).apply();
            SharedPreferences.Editor verifiedEditor = activity.prefs.prefs.edit();
            verifiedEditor.putBoolean("verified", true);
            verifiedEditor.apply();
            // An empty Intent is enough because the caller only receives RESULT_OK, with no
            // extras.
            final Intent intent = new Intent();
            // setResult has to come before finish for the result to reach the caller.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // A 401 goes to AppUtils.handleUnauthorized; other codes show a retry toast and leave the screen open.
            if (response.code() == 401) {
                android.util.Log.i(KycDetailsActivity.TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else
                Toast.makeText(activity, "Upload Unsuccessful, Please Retry",
                        Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(retrofit2.Call<UserProfileModel> call, Throwable t) {
        // A failure leaves the stored preferences untouched and the screen open, so the user can
        // try again.
        Log.e("TAG", "onFailure: " + t.getMessage());
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
