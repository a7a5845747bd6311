/*
 * Handles the reply to saving the user's skill list from AddYourSkillActivity. On success, the
 * same skills string is cached in the session preferences under user_skills, and then uploadSkill
 * continues the flow. Error codes other than 401 also continue with uploadSkill but skip the
 * cache. A network failure stops here with a toast.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import roz.post.task.earnmoney.view.AddYourSkillActivity;

import common.util.AppUtils;

public class SkillSaveCallback implements retrofit2.Callback<com.google.gson.JsonArray> {

    public final AddYourSkillActivity activity;
    public final String skills;

    public SkillSaveCallback(AddYourSkillActivity activity, String skills) {
        this.activity = activity;
        // What gets cached on success is this string, not anything from the response body.
        this.skills = skills;
    }

    @Override
    public void onResponse(retrofit2.Call<com.google.gson.JsonArray> call, retrofit2.Response<com.google.gson.JsonArray> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            activity.sessionManager.prefs.edit().putString("user_skills", skills).apply();
            activity.uploadSkill();
        } else {
            if (response.code() == 401) {
                android.util.Log.i(AddYourSkillActivity.TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else {
                activity.uploadSkill();
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<com.google.gson.JsonArray> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Log.e("TAG", "onFailure: " + t.getMessage());
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
