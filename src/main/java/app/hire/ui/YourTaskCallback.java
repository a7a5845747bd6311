/*
 * Fills ApplicantFragment's task list from a server reply and tells the fragment's listener,
 * through onCountChanged, whether any tasks were found. A reply with rows shows them and hides the
 * empty view. An empty reply shows the empty view. A 401 goes to AppUtils.handleUnauthorized,
 * other error codes show a toast, and network failures show the throwable's message or a fallback
 * text. Each path ends by hiding the progress bar.
 */
package app.hire.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import common.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import roz.post.task.earnmoney.ui.task.model.YourTaskModel;

public class YourTaskCallback implements Callback<ArrayList<YourTaskModel>> {

    public final ApplicantFragment fragment;

    public YourTaskCallback(ApplicantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ArrayList<YourTaskModel>> call,
                           Response<ArrayList<YourTaskModel>> response) {

        // Cleared before the success check, so every reply, 401 included, empties the list.
        // onFailure does not clear it.
        fragment.taskList.clear();
        if (response.isSuccessful()) {

            if (response.body().size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);

                fragment.taskList.addAll(response.body());
                fragment.adapter.notifyDataSetChanged();
                // emptyState is 0 when tasks arrived and 1 when the list is empty or the
                // call failed. The 401 path leaves it unchanged.
                fragment.emptyState = 0;
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyState = 1;
            }
        } else {
            if (response.code()==401){
                Log.e(ApplicantFragment.TAG,"Response code : "+response.code());
                AppUtils.handleUnauthorized(fragment.requireActivity());
            }else {
                // Only emptyState changes here. The empty view keeps whatever visibility it had.
                fragment.emptyState = 1;
                System.out.println("errorBody = " + response.errorBody());
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), "Some issue in api. Please try again", Toast.LENGTH_LONG).show();
                }
            }
        }
        // Every response path, 401 included, redraws the list, reports emptyState to the
        // listener and hides the progress bar.
        fragment.adapter.notifyDataSetChanged();
        fragment.listener.onCountChanged(fragment.emptyState);
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<ArrayList<YourTaskModel>> call, Throwable t) {
        Log.e("TAG", "onFailure: " + t.getMessage());
        fragment.emptyView.setVisibility(View.VISIBLE);
        // Same state as an empty reply, with emptyState 1 and the empty view shown, but any
        // earlier rows stay in taskList.
        fragment.emptyState = 1;
        fragment.listener.onCountChanged(fragment.emptyState);
        if (fragment.getContext() != null) {
            // getMessage can return null, so the fixed text is used instead.
            if (t.getMessage() != null) {
                Toast.makeText(fragment.getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(fragment.getContext(), "Server Error", Toast.LENGTH_LONG).show();
            }
        }

        fragment.progressBar.setVisibility(View.GONE);
    }
}
