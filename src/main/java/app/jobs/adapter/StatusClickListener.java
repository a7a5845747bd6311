/*
 * Handles a tap on an applicant's cancel button by asking the ApplicantFragment to confirm an
 * action for this applicant and row position.
 */
package app.jobs.adapter;

import android.view.View;

import app.hire.ui.ApplicantFragment;
import roz.post.task.earnmoney.ui.task.model.YourTaskModel;

public class StatusClickListener implements View.OnClickListener {
    public final ApplicantAdapter adapter;
    public final YourTaskModel model;
    public final int position;

    public StatusClickListener(ApplicantAdapter adapter, YourTaskModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Hired applicants get action code 3 and all others get code 1; AcceptClickListener uses
        // code 2.
        if (model.isHired()) {
            ((ApplicantFragment) adapter.fragment).showConfirmDialog(3, model.getId(), position);
        } else {
            ((ApplicantFragment) adapter.fragment).showConfirmDialog(1, model.getId(), position);
        }
    }
}
