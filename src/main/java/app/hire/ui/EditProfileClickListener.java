/*
 * Opens EditProfileActivity when the attached view is clicked. It passes the "userid" string from
 * the fragment's PrefsManager prefs as the "hireId" extra, or an empty string when none is stored.
 * HireFragment attaches it to the edit-skill button.
 */
package app.hire.ui;

import android.content.Intent;
import android.view.View;

import roz.post.task.earnmoney.view.EditProfileActivity;

public class EditProfileClickListener implements View.OnClickListener {

    public final HireFragment hireFragment;

    public EditProfileClickListener(HireFragment hireFragment) {
        this.hireFragment=hireFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(hireFragment.getActivity(), EditProfileActivity.class);
        intent.putExtra("hireId", hireFragment.session.prefs.getString("userid", ""));
        hireFragment.startActivity(intent, null);
    }
}
