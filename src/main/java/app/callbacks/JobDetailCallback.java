/*
 * Opens the matching screen for a job whose details the main activity requested. A successful
 * reply is stored as the activity's jobsDetail, its hire request ids are joined into one string,
 * and the job owner's id is compared with the user id saved in preferences to start either the
 * task view or the task detail activity. The activity's deepLinkType is cleared afterwards. A 401
 * goes to the unauthorized handler, other errors show the parsed error body, and a network failure
 * shows a server error toast.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import common.util.AppUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.model.JobsDetail;
import roz.post.task.earnmoney.view.MainActivity;
import roz.post.task.earnmoney.view.TaskDetailActivity;
import roz.post.task.earnmoney.view.TaskViewActivity;

public class JobDetailCallback implements Callback<JobsDetail> {
    public final MainActivity activity;

    public JobDetailCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call<JobsDetail> call, @NonNull Response<JobsDetail> response) {
        if (response.isSuccessful()) {
            activity.jobsDetail = response.body();
            // Hire requests are joined with commas into hireRequestIds, e.g. [a, b] gives "a,b"; a null
            // list leaves hireRequestIds as it was.
            List<String> hireRqs = activity.jobsDetail.getHireRequests();
            if (hireRqs != null)
                activity.hireRequestIds = TextUtils.join(",", hireRqs);
            // With no owner id no screen is started, but deepLinkType is still cleared below.
            if (!TextUtils.isEmpty(activity.jobsDetail.getJobOwner())) {
                // The owner of the job sees the task view, anyone else the task detail
                if (activity.jobsDetail.getJobOwner().equals(activity.session.prefs.getString("userid", ""))) {
                    Intent intent = new Intent(activity, TaskViewActivity.class);
                    intent.putExtra("job_id", activity.jobsDetail.getId());
                    intent.putExtra("JobOwner_id", activity.jobsDetail.getJobOwner());
                    intent.putExtra("hire_id", activity.hireRequestIds);
                    intent.putExtra("model", activity.jobsDetail);
                    activity.startActivity(intent);
                } else {
                    // The detail screen takes its key from deepLinkRefJobId rather than the
                    // reply's id, with position 0 and refer set to fromReferLink.
                    Intent intent = new Intent(activity, TaskDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("key", activity.deepLinkRefJobId);
                    mBundle.putString("JobOwner", activity.jobsDetail.getJobOwner());
                    mBundle.putInt("position", 0);
                    mBundle.putString("refer", "fromReferLink");
                    mBundle.putParcelable("model", activity.jobsDetail);
                    intent.putExtras(mBundle);
                    activity.startActivity(intent);
                }
            }
            // Cleared on every successful reply, whichever screen was started, if any.
            activity.deepLinkType = null;
        } else if (response.code() == 401) {
            AppUtils.handleUnauthorized(activity);
        } else {
            // The error body is printed to standard output, then parsed for the toast text.
            System.out.println("errorBody = " + response.errorBody());
            String errorBody = AppUtils.parseErrorBody(response.errorBody());
            AppUtils.showToast(activity, errorBody);
        }
    }

    @Override
    public void onFailure(@NonNull Call<JobsDetail> call, @NonNull Throwable t) {
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
