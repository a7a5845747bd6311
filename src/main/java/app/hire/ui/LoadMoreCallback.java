package app.hire.ui;

import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import roz.post.task.earnmoney.model.PostedTaskModel;

/**
 * Callback for load more
 */
public class LoadMoreCallback implements retrofit2.Callback<ArrayList<PostedTaskModel>> {
    /**
     * Finishes a page started by PastTaskLoadMoreListener.
     */
    public final PastTaskFragment fragment;

    public LoadMoreCallback(PastTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(retrofit2.Call<ArrayList<PostedTaskModel>> call, retrofit2.Response<ArrayList<PostedTaskModel>> response) {
        if (response.isSuccessful()) {
            // For example, with 11 items including the placeholder, index 10 is removed and the
            // adapter is given 10, the placeholder's former position.
            fragment.tasks.remove(fragment.tasks.size() - 1);//Remove loading view
            fragment.adapter.notifyItemRemoved(fragment.tasks.size());//Remove the Progress View
            fragment.tasks.addAll(response.body());//Add all the items
            fragment.adapter.notifyDataSetChanged();//Notify
            fragment.adapter.loading = false;//Reset isLoading State
        } else {
            System.out.println("errorBody = " + response.errorBody());
            dropLoadingRow();
        }
    }

    // Removes the loading row and lets the list page again after a failed page.
    private void dropLoadingRow() {
        fragment.tasks.remove(fragment.tasks.size() - 1);
        fragment.adapter.notifyItemRemoved(fragment.tasks.size());
        fragment.adapter.loading = false;
    }

    @Override
    public void onFailure(retrofit2.Call<ArrayList<PostedTaskModel>> call, Throwable t) {
        Log.d(PastTaskFragment.TAG, "onFailure: " + t.getMessage());
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "Server Error", Toast.LENGTH_LONG).show();
        }
        dropLoadingRow();

    }
}
