/*
 * Handles the server's reply after login in LoginActivity, hiding the progress bar first. A
 * successful reply with a body stores the user's skill string in shared preferences. It then opens
 * MainActivity when a location is saved and location permission is held, or LocationActivity
 * otherwise. Either way it passes on the deep-link type and job id and closes the login screen. A
 * 401 goes to AppUtils.handleUnauthorized, and a failed call shows the exception message in a
 * toast.
 */
package app.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.view.LocationActivity;
import roz.post.task.earnmoney.view.LoginActivity;
import roz.post.task.earnmoney.view.MainActivity;

public class LoginCallback implements Callback<JsonObject> {

    public final LoginActivity activity;

    public LoginCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            JsonObject body = response.body();
            if (body != null) {
                JsonElement skill = body.get("skill");
                // A missing or JSON-null skill is stored as an empty string, so user_skills is
                // written on every successful reply with a body; {"skill":null} saves "".
                String skillString = skill == null || skill.isJsonNull() ? "" : skill.getAsString();
                Log.d("PhoneAuthActivity", "Skill : " + skillString);
                activity.prefs.prefs.edit().putString("user_skills", skillString).apply();

                // Both conditions must hold: a saved user_location with location permission
                // withdrawn still sends the user through LocationActivity.
                if (!TextUtils.isEmpty(activity.prefs.prefs.getString("user_location", "")) && activity.locationTracker.hasLocationPermission()) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("deepLinkType", activity.deepLinkType);
                    intent.putExtra("deepLinkRefJobId", activity.deepLinkRefJobId);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, LocationActivity.class);
                    intent.putExtra("deepLinkType", activity.deepLinkType);
                    intent.putExtra("deepLinkRefJobId", activity.deepLinkRefJobId);
                    activity.startActivity(intent);
                    activity.finish();
                }
                // A successful reply with a null body skips this block and falls through to the
                // 401 check. A success code cannot match 401, so nothing else happens.
                return;
            }
        }
        if (response.code() == 401) {
            Log.d("PhoneAuthActivity", "Response code : " + response.code());
            AppUtils.handleUnauthorized(activity);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);

        Log.d("TAG", "onFailure: " + t.getMessage());
        Toast.makeText(activity.getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
    }

}
