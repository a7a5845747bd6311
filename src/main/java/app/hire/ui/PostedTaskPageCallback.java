/*
 * Handles the answer to a request for a later page of posted tasks, started while the fragment's
 * list ends in a loading row. Success swaps that row for the new items; a failure or a non-401
 * error just removes it. Both clear the adapter's loading flag. A 401 leaves the row and the flag
 * in place and hands the session to AppUtils.handleUnauthorized.
 */
package app.hire.ui;

import android.widget.Toast;

import common.util.CallbackUtils;

import java.util.ArrayList;

import common.util.AppUtils;

import roz.post.task.earnmoney.model.PostedTaskModel;

public class PostedTaskPageCallback implements retrofit2.Callback<ArrayList<PostedTaskModel>> {

    public final PostedTaskFragment fragment;

    public PostedTaskPageCallback(PostedTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(retrofit2.Call<ArrayList<PostedTaskModel>> call, Throwable t) {
        CallbackUtils.logFailure(t, CallbackUtils.newBuilder("onFailure: "), PostedTaskFragment.TAG);
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "Server Error", Toast.LENGTH_LONG).show();
        }
        dropLoadingRow();
    }

    /**
     * Removes the loading row and clears loading, so a later scroll can ask for the page again.
     */
    public void dropLoadingRow() {
        // After the removal, size() equals the removed row's old index. Example: with 11 rows,
        // index 10 is removed and notifyItemRemoved(10) is sent.
        fragment.tasks.remove(fragment.tasks.size() - 1);
        fragment.adapter.notifyItemRemoved(fragment.tasks.size());
        fragment.adapter.loading = false;
    }

    @Override
    public void onResponse(retrofit2.Call<ArrayList<PostedTaskModel>> call, retrofit2.Response<ArrayList<PostedTaskModel>> response) {
        if (response.isSuccessful()) {
            fragment.tasks.remove(fragment.tasks.size() - 1);
            fragment.adapter.notifyItemRemoved(fragment.tasks.size());
            // New items go after the last real task. A full data-set notify follows, because the
            // list has both lost a row and gained new ones.
            fragment.tasks.addAll(response.body());
            fragment.adapter.notifyDataSetChanged();
            fragment.adapter.loading = false;
        } else if (response.code() == 401) {
            CallbackUtils.logAppended(CallbackUtils.newBuilder("Response code : "), response.code(), PostedTaskFragment.TAG);
            AppUtils.handleUnauthorized(fragment.requireActivity());
        } else {
            dropLoadingRow();
            CallbackUtils.printValue(CallbackUtils.newBuilder("errorBody = "), response.errorBody(), System.out);
        }
    }
}
