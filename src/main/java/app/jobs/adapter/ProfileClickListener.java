/*
 * Opens ProfileActivity for the tapped applicant and passes the applicant id as "hireId".
 */
package app.jobs.adapter;

import android.content.Intent;
import android.view.View;

import roz.post.task.earnmoney.ui.task.model.YourTaskModel;
import roz.post.task.earnmoney.view.ProfileActivity;
import roz.post.task.earnmoney.view.TaskViewActivity;

public class ProfileClickListener implements View.OnClickListener {
    public final ApplicantAdapter adapter;
    public final YourTaskModel model;

    public ProfileClickListener(ApplicantAdapter adapter, YourTaskModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        String hirerId = model.getId();
        boolean isAlreadyHired = model.isHired();
        Intent intent = new Intent(adapter.context, ProfileActivity.class);
        intent.putExtra("hireId", hirerId);
        // Only applicants not yet hired get "isFromApplicant" set to true and the job id, read
        // from the static TaskViewActivity.jobId at tap time. A hired applicant's profile
        // therefore opens without those extras.
        if (!isAlreadyHired) {
            intent.putExtra("isFromApplicant", true);
            intent.putExtra("jobId", TaskViewActivity.jobId);
        }
        adapter.context.startActivity(intent);
    }
}
