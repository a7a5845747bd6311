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

/**
 * Copies the returned user profile into stored preferences and returns RESULT_OK to the caller.
 */
public class KycDetailsCallback implements q.f_2<UserProfileModel> {

    public final KycDetailsActivity activity;

    public KycDetailsCallback(KycDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(q.d<UserProfileModel> call, q.g0<UserProfileModel> response) {
        // Hidden before the branch, so it hides for every response.
        activity.progressBar.setVisibility(View.GONE);
        if (response.a()) {
            UserProfileModel res = response.b;
            // Each key is written by its own editor and apply(), so every key is saved on its own,
            // not as one batch.
            activity.prefs.preferences.edit().putString("mobile", res.getMobileNumber()).apply();
            activity.prefs.preferences.edit().putString("username", res.getUsername()).apply();
            activity.prefs.preferences.edit().putString("useremail", res.getEmail()).apply();
            activity.prefs.preferences.edit().putString("firstName", res.getFirstName()).apply();
            activity.prefs.preferences.edit().putString("lastName", res.getLastName()).apply();
            SharedPreferences.Editor editor = activity.prefs.preferences.edit();
            editor.putBoolean("verified", res.isVerified());
            editor.apply();
            activity.prefs.preferences.edit().putString("user_pic", res.getProfilePictureUrl()).apply();
            activity.prefs.preferences.edit().putString("dob", res.getDob()).apply();
            SharedPreferences.Editor verifiedEditor = activity.prefs.preferences.edit();
            verifiedEditor.putBoolean("verified", true);
            verifiedEditor.apply();
            final Intent intent = new Intent();
            // The result carries an empty Intent; the caller can only check RESULT_OK, since no
            // data comes back.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // A 401 goes to AppUtils.c; other codes show a retry toast and leave the screen open.
            if (response.a.h == 401) {
                android.util.Log.i(KycDetailsActivity.TAG, "Response code : " + response.a.h);
                AppUtils.c(activity);
            } else
                Toast.makeText(activity, "Upload Unsuccessful, Please Retry",
                        Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void a(q.d<UserProfileModel> call, Throwable t) {
        Log.e("TAG", "onFailure: " + t.getMessage());
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
