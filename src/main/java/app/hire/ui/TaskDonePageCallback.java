/*
 * Handles the reply for a later page of done tasks, which arrives while taskDoneItems still ends
 * with a loading row. The row is removed and the adapter's loading flag cleared on success, on
 * non-401 errors and on failure, with the new items appended only on success; a 401 instead goes
 * to AppUtils.handleUnauthorized.
 */
package app.hire.ui;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import common.util.AppUtils;

import roz.post.task.earnmoney.model.TaskDoneModel;

public class TaskDonePageCallback implements retrofit2.Callback<ArrayList<TaskDoneModel>> {

    public final TaskDoneFragment fragment;

    public TaskDonePageCallback(TaskDoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull retrofit2.Call<ArrayList<TaskDoneModel>> call,
                  @NonNull retrofit2.Response<ArrayList<TaskDoneModel>> response) {
        if (response.isSuccessful()) {
            // Every removal here needs a non-empty list, or remove(size - 1) throws
            // IndexOutOfBoundsException.
            fragment.taskDoneItems.remove(fragment.taskDoneItems.size() - 1);
            // After the removal, size equals the removed row's index: with 11 entries the row sits
            // at 10, the list shrinks to 10, so notifyItemRemoved(10).
            fragment.taskDoneAdapter.notifyItemRemoved(fragment.taskDoneItems.size());

            fragment.taskDoneItems.addAll(response.body());
            fragment.taskDoneAdapter.notifyDataSetChanged();
            // Cleared only after the new items are in place.
            fragment.taskDoneAdapter.loading = false;
        } else if (response.code() == 401) {
            Log.d(TaskDoneFragment.TAG, "Response code : " + response.code());
            AppUtils.handleUnauthorized(fragment.requireActivity());
        } else {
            dropLoadingRow();
            System.out.println("errorBody = " + response.errorBody());
        }
    }

    @Override
    public void onFailure(@NonNull retrofit2.Call<ArrayList<TaskDoneModel>> call, @NonNull Throwable t) {
        Log.e("TAG", "onFailure: " + t.getMessage());
        // The toast needs an attached activity; the row is dropped either way.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "Server Error", Toast.LENGTH_LONG).show();
        }
        dropLoadingRow();
    }

    /**
     * Removes the loading row and clears loading, so a later scroll can ask for the page again.
     */
    public void dropLoadingRow() {
        fragment.taskDoneItems.remove(fragment.taskDoneItems.size() - 1);
        // Same index rule as in onResponse.
        fragment.taskDoneAdapter.notifyItemRemoved(fragment.taskDoneItems.size());
        fragment.taskDoneAdapter.loading = false;
    }

}
