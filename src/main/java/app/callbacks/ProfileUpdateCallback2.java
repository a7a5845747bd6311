package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.image.compress.PrefsManager;
import app.hire.ui.HireFragment;

import common.utils.AppUtils;

import q.d;
import q.f_2;
import q.g0;

import roz.post.task.earnmoney.model.UserProfileModel;
import roz.post.task.earnmoney.view.EditProfileActivity;
import roz.post.task.earnmoney.view.ProfileActivity;

public class ProfileUpdateCallback2 implements f_2<UserProfileModel> {
    public final EditProfileActivity activity;

    public ProfileUpdateCallback2(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d<UserProfileModel> call, g0<UserProfileModel> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.a()) {
            UserProfileModel model = response.b;
            PrefsManager pref = activity.sessionHelper;
            pref.prefs.edit().putString("username", model.getUsername()).apply();
            pref = activity.sessionHelper;
            pref.prefs.edit().putString("firstName", model.getFirstName()).apply();
            pref = activity.sessionHelper;
            pref.prefs.edit().putString("lastName", model.getLastName()).apply();
            pref = activity.sessionHelper;
            String avatar = model.getProfilePictureUrl();
            pref.prefs.edit().putString("user_pic", avatar).apply();
            activity.sessionHelper.putList("user_content_url", model.getContentUrls());
            Toast.makeText(activity, "Update Profile Successfully", Toast.LENGTH_LONG).show();
            ProfileActivity.needsRefresh = 1;
            HireFragment.needsReload = true;

            if (activity.hasDescriptionChanged()) {
                activity.updateSkill();
            } else {
                activity.finish();
            }
        } else {
            if (response.a.h == 401) {
                Log.i(EditProfileActivity.TAG, "Response code : " + response.a.h);
                AppUtils.handleUnauthorized(activity);
            } else {
                activity.updateSkill();

            }
        }
    }

    @Override
    public void a(d<UserProfileModel> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Log.e("TAG", "onFailure: " + t.getMessage());
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
