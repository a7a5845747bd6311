/*
 * Applies the result of a profile update sent from EditProfileActivity. On success it copies the
 * returned profile fields into the activity's PrefsManager preferences and raises the
 * ProfileActivity and HireFragment reload flags. It then calls updateSkill when the description
 * changed, or closes the screen otherwise. Any non-401 error also goes on to updateSkill, so
 * updateSkill runs whether or not the profile update itself succeeded.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.image.compress.PrefsManager;
import app.hire.ui.HireFragment;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.model.UserProfileModel;
import roz.post.task.earnmoney.view.EditProfileActivity;
import roz.post.task.earnmoney.view.ProfileActivity;

public class EditProfileUpdateCallback implements Callback<UserProfileModel> {
    public final EditProfileActivity activity;

    public EditProfileUpdateCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UserProfileModel> call, Response<UserProfileModel> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            UserProfileModel model = response.body();
            // A reply without a body still counts as done; only the stored profile stays as it was.
            if (model != null) {
            PrefsManager pref = activity.sessionHelper;
            // Each key is written through its own editor and apply(), so the four writes are
            // separate commits rather than one atomic change.
            pref.prefs.edit().putString("username", model.getUsername()).apply();
            pref.prefs.edit().putString("firstName", model.getFirstName()).apply();
            pref.prefs.edit().putString("lastName", model.getLastName()).apply();
            pref.prefs.edit().putString("user_pic", model.getProfilePictureUrl()).apply();
            activity.sessionHelper.saveStringList("user_content_url", model.getContentUrls());
            }

            Toast.makeText(activity, "Update Profile Successfully", Toast.LENGTH_LONG).show();
            ProfileActivity.needsRefresh = 1;
            HireFragment.needsReload = true;

            // Only a success with an unchanged description finishes the activity here. Otherwise
            // the screen stays open and what follows rests with updateSkill.
            if (activity.hasDescriptionChanged()) {
                activity.updateSkill();
            } else {
                activity.finish();
            }
        } else {
            if (response.code() == 401) {
                Log.i(EditProfileActivity.TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else {
                activity.updateSkill();

            }
        }
    }

    @Override
    public void onFailure(Call<UserProfileModel> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Log.e("TAG", "onFailure: " + t.getMessage());
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
