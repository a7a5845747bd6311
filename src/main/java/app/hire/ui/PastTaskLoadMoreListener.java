/*
 * Fetches the next page of posted tasks when the adapter asks for more. It appends a null
 * placeholder row, advances currentPage and enqueues the request; LoadMoreCallback removes the
 * placeholder and appends the results.
 */
package app.hire.ui;

import java.util.ArrayList;

import app.jobs.adapter.PostedTaskAdapter;

import app.network.ApiClient;

import common.util.AppUtils;

import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.ProfileActivity;

/**
 * Listener for pagination load more
 */
public class PastTaskLoadMoreListener implements PostedTaskAdapter.PostedTaskLoadMoreListener {
    public final PastTaskFragment fragment;

    public PastTaskLoadMoreListener(PastTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // LoadMoreCallback removes the last element, so this null must still be last when the
        // reply arrives.
        fragment.tasks.add(null);
        fragment.adapter.notifyItemInserted(fragment.tasks.size() - 1);
        // Pre-increment: with currentPage 0 the request asks for page 1.
        int newPage = ++fragment.currentPage;
        if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
            retrofit2.Call<ArrayList<PostedTaskModel>> call = ApiClient.createForServer(2).getApiService().getPostedJobs(ProfileActivity.hireId, newPage, "10");
            call.enqueue(new LoadMoreCallback(fragment));
        }
    }
}
