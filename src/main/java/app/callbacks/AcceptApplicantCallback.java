/*
 * Handles the server reply to accepting an applicant from the profile screen. On a successful
 * reply with a body, it copies the returned status into the static job details when they are
 * loaded, sets static flags for the task and hire screens, closes the profile screen and confirms
 * with a toast. A 401 goes to the unauthorized handler, and any other error shows a failure toast.
 * The activity's progress bar is hidden after every reply and after a network failure.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.hire.ui.HireFragment;
import app.hire.ui.TaskFragment;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.ProfileActivity;
import roz.post.task.earnmoney.view.TaskViewActivity;

public class AcceptApplicantCallback implements Callback<PostedTaskModel> {
    public final ProfileActivity activity;

    public AcceptApplicantCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call<PostedTaskModel> call, @NonNull Response<PostedTaskModel> response) {

        if (response.isSuccessful()) {
            PostedTaskModel postedTaskModel = response.body();
            // A successful reply with a null body sets no flags and leaves the screen open; only
            // the progress bar is hidden.
            if (postedTaskModel != null) {
                if (TaskViewActivity.jobDetails != null) {
                    TaskViewActivity.jobDetails.setStatus(postedTaskModel.getStatus());
                }
                TaskFragment.refreshOnResume = 1;
                HireFragment.needsReload = true;
                // TaskViewActivity is flagged only when the activity's isFromApplicant field is
                // set.
                if (activity.isFromApplicant)
                    TaskViewActivity.reloadPending = 1;
                activity.finish();
                Toast.makeText(activity.getApplicationContext(), R.string.applicant_accepted_successfully, Toast.LENGTH_LONG).show();
            }
        } else {
            if (response.code() == 401) {
                Log.d(ProfileActivity.TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else {
                Toast.makeText(activity.getApplicationContext(), R.string.task_not_accept, Toast.LENGTH_LONG).show();
            }
        }
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(@NonNull Call<PostedTaskModel> call, @NonNull Throwable t) {
        Log.e("TAG", "onFailure: " + t.getMessage());
        Toast.makeText(activity.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
