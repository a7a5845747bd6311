package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import roz.post.task.earnmoney.view.AddYourSkillActivity;

import common.util.AppUtils;

/**
 * Saves the chosen skills locally after the server call, then continues with uploadSkill.
 */
public class SkillSaveCallback implements q.f_2<i.g.c.l_2> {

    public final AddYourSkillActivity activity;
    public final String skills;

    public SkillSaveCallback(AddYourSkillActivity activity, String skills) {
        this.activity = activity;
        this.skills = skills;
    }

    @Override
    public void a(q.d<i.g.c.l_2> call, q.g0<i.g.c.l_2> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.a()) {
            // The "user_skills" value is written only on success, so a failed save never replaces
            // the stored value.
            activity.sessionManager.preferences.edit().putString("user_skills", skills).apply();
            activity.uploadSkill();
        } else {
            if (response.a.h == 401) {
                android.util.Log.i(AddYourSkillActivity.TAG, "Response code : " + response.a.h);
                AppUtils.c(activity);
            } else {
                // Any non-401 error still continues to uploadSkill, only without the local write.
                activity.uploadSkill();
            }
        }
    }

    @Override
    public void a(q.d<i.g.c.l_2> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Log.e("TAG", "onFailure: " + t.getMessage());
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
