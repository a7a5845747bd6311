/*
 * Handles a tap on an applicant's accept button using the static TaskViewActivity.jobDetails. With
 * no job loaded it does nothing, with status "In-Progress" it shows an alert, and otherwise it
 * asks the ApplicantFragment to confirm action code 2 for this applicant and row position.
 */
package app.jobs.adapter;

import android.view.View;

import app.hire.ui.ApplicantFragment;
import common.util.AppUtils;
import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.ui.task.model.YourTaskModel;
import roz.post.task.earnmoney.view.TaskViewActivity;

public class AcceptClickListener implements View.OnClickListener {
    public final ApplicantAdapter adapter;
    public final YourTaskModel model;
    public final int position;

    public AcceptClickListener(ApplicantAdapter adapter, YourTaskModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (TaskViewActivity.jobDetails != null) {
            // The status test is exact and case-sensitive, so a status of "in-progress" still
            // reaches the confirm dialog.
            if (TaskViewActivity.jobDetails.getStatus().equals("In-Progress")){
                AppUtils.AlertBox(adapter.context,R.string.already_accepted_task);
            }else {
                ((ApplicantFragment) adapter.fragment).showConfirmDialog(2, model.getId(), position);
            }
        }
    }
}
