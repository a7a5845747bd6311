/*
 * Handles the reply to a cancel-hire request sent from ApplicantFragment's confirm dialog. A
 * successful reply whose job id is not "-1" removes the id from the shared hire ids and the row
 * from the fragment's list. It then updates the count listener and the empty view, and raises the
 * reload flags. A "-1" id, other error codes and network failures only show a message, and a 401
 * goes to the unauthorized handler. The progress bar is hidden on every path.
 */
package app.hire.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.CancelInterestModel;
import roz.post.task.earnmoney.view.TaskViewActivity;

/**
 * Callback for cancelling hire
 */
public class CancelHireCallback implements retrofit2.Callback<CancelInterestModel> {
    public final ApplicantFragment fragment;
    public final String jobId;
    public final int position;

    public CancelHireCallback(ApplicantFragment fragment, String jobId, int position) {
        this.fragment = fragment;
        this.jobId = jobId;
        this.position = position;
    }

    @Override
    public void onResponse(retrofit2.Call<CancelInterestModel> call, retrofit2.Response<CancelInterestModel> response) {
        if (response.isSuccessful()) {
            CancelInterestModel model = response.body();
            if (model != null) {
                // A reply with job id "-1" is treated as a refusal: it shows the same message as
                // an error status, and nothing is removed.
                if (model.getJobId() != null && model.getJobId().equals("-1")) {
                    if (fragment.getContext() != null) {
                        AppUtils.showToast(fragment.getContext().getApplicationContext(), R.string.content_cancel);
                    }
                } else {
                    // Dropping the id keeps it out of the comma-joined list that the next
                    // fetchApplicants poll sends.
                    TaskViewActivity.hireIds.remove(jobId);
                    // The bound check skips removal when the list has shrunk since the dialog
                    // opened, e.g. position 3 with only 3 rows left.
                    if (position < fragment.taskList.size()) {
                        fragment.taskList.remove(position);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    // The listener gets 0 while rows remain and 1 once the list is empty, which
                    // also shows the empty view.
                    if (fragment.taskList.size() > 0) {
                        fragment.listener.onCountChanged(0);
                    } else {
                        fragment.listener.onCountChanged(1);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    }
                    // Set on every accepted cancel, so TaskFragment and HireFragment reload even
                    // when no row was removed here.
                    TaskFragment.refreshOnResume = 1;
                    HireFragment.needsReload = true;
                }
            }
        } else {
            if (response.code() == 401) {
                Log.d(ApplicantFragment.TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(fragment.requireActivity());
            } else {
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext().getApplicationContext(), R.string.content_cancel, Toast.LENGTH_LONG).show();
                }
            }
        }
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(retrofit2.Call<CancelInterestModel> call, Throwable t) {
        Log.d("TAG", "onFailure: " + t.getMessage());
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
        }
        fragment.progressBar.setVisibility(View.GONE);
    }
}
