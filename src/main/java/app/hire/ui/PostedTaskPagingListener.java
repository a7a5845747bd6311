/*
 * Loads the next page of the user's posted tasks when PostedTaskAdapter asks for more. It appends
 * a placeholder row, advances the fragment's page counter and, when online, requests ten more
 * posted jobs for the stored "userid". PostedTaskPageCallback handles that reply.
 */
package app.hire.ui;

import app.jobs.adapter.PostedTaskAdapter;
import app.network.ApiClient;

import common.util.AppUtils;

public class PostedTaskPagingListener implements PostedTaskAdapter.PostedTaskLoadMoreListener {
    public final PostedTaskFragment fragment;

    public PostedTaskPagingListener(PostedTaskFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onLoadMore() {
        // A null entry is appended as the list's last row before the next page is requested.
        fragment.tasks.add(null);
        // After add, size() - 1 is the new last index; with 10 rows, for example, the placeholder
        // is inserted at position 10.
        fragment.adapter.notifyItemInserted(fragment.tasks.size() - 1);
        // The adapter asks for a page only when online.
        int page = ++fragment.currentPage;
        // The counter was advanced before this check, so when offline the page number still moves
        // on and the placeholder row is not removed here; with currentPage 1, page 2 is the one
        // requested.
        if (AppUtils.isNetworkAvailable(fragment.getActivity())) {
            // Fetching data from server
            ApiClient.createForServer(2).getApiService()
                    .getPostedJobs(fragment.prefs.prefs.getString("userid", ""), page, "10")
                    .enqueue(new PostedTaskPageCallback(fragment));
        }
    }
}
