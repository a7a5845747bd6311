/*
 * Handles the server's reply to an accept request started from ApplicantFragment's confirm dialog.
 * A successful reply with a body updates the shared job status, raises the reload flags read by
 * TaskFragment and HireFragment, closes the hosting activity and confirms with a toast. A 401 goes
 * to AppUtils.handleUnauthorized, and any other error status or a network failure only shows a
 * message. Every path ends by hiding the fragment's progress bar, which the dialog made visible
 * before enqueueing.
 */
package app.hire.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.TaskViewActivity;

/**
 * Callback for accepting applicant
 */
public class AcceptApplicantCallback implements retrofit2.Callback<PostedTaskModel> {
    /**
     * On a successful accept, this copies the returned status, sets both reload flags, calls
     * finish() on the activity and shows a confirmation.
     */
    public final ApplicantFragment fragment;

    public AcceptApplicantCallback(ApplicantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(retrofit2.Call<PostedTaskModel> call, retrofit2.Response<PostedTaskModel> response) {
        if (response.isSuccessful()) {
            PostedTaskModel postedTask = response.body();
            // A successful reply with an empty body changes nothing; only the progress bar is
            // hidden below.
            if (postedTask != null) {

                // The status is copied only when TaskViewActivity already holds job details; the
                // reload flags and finish below run either way.
                if (TaskViewActivity.jobDetails != null) {
                    TaskViewActivity.jobDetails.setStatus(postedTask.getStatus());
                    fragment.adapter.notifyDataSetChanged();
                }
                TaskFragment.refreshOnResume = 1;
                HireFragment.needsReload = true;

                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext().getApplicationContext(), R.string.applicant_accepted_successfully, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (response.code() == 401) {
                Log.d(ApplicantFragment.TAG, "Response code : " + response.code());
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when a 401 arrives.
                AppUtils.handleUnauthorized(fragment.requireActivity());
            } else {
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext().getApplicationContext(), R.string.task_not_accept, Toast.LENGTH_LONG).show();
                }
            }
        }
        // Runs after every response branch, so the spinner shown in showConfirmDialog is cleared
        // whether the accept worked or not.
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(retrofit2.Call<PostedTaskModel> call, Throwable t) {
        Log.d("TAG", "onFailure: " + t.getMessage());
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
        }
        fragment.progressBar.setVisibility(View.GONE);
    }
}
