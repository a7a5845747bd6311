/*
 * Handles the reply to a cancel-interest request from ApplicantFragment's confirm dialog,
 * following the same path as CancelHireCallback except that the shared hire ids are left
 * untouched. An accepted reply removes the row at the remembered position and reports 0 or 1 to
 * the count listener, depending on whether rows remain. It also sets the reload flags for
 * TaskFragment and HireFragment. A "-1" job id, any error status or a network failure only shows a
 * message, a 401 goes to AppUtils.handleUnauthorized, and the progress bar is hidden in every
 * case.
 */
package app.hire.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.CancelInterestModel;

/**
 * Callback for cancelling applicant
 */
public class CancelInterestCallback implements retrofit2.Callback<CancelInterestModel> {
    public final ApplicantFragment fragment;
    public final int position;

    public CancelInterestCallback(ApplicantFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResponse(retrofit2.Call<CancelInterestModel> call, retrofit2.Response<CancelInterestModel> response) {
        if (response.isSuccessful()) {
            CancelInterestModel model = response.body();
            if (model != null) {
                // With the literal first, a null job id does not throw; it falls through to the
                // removal branch.
                if ("-1".equals(model.getJobId())) {
                    if (fragment.getContext() != null) {
                        AppUtils.showToast(fragment.getContext().getApplicationContext(), R.string.content_cancel);
                    }
                } else {
                    if (position < fragment.taskList.size()) {
                        fragment.taskList.remove(position);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    if (fragment.taskList.size() > 0) {
                        fragment.listener.onCountChanged(0);
                    } else {
                        fragment.listener.onCountChanged(1);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    }
                    TaskFragment.refreshOnResume = 1;
                    HireFragment.needsReload = true;
                }
            }
        } else {
            if (response.code() == 401) {
                Log.d(ApplicantFragment.TAG, "Response code : " + response.code());
                // requireActivity throws IllegalStateException if the fragment has been detached
                // by the time a 401 arrives.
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
