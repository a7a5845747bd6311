/*
 * Appends one more page of jobs to TaskFragment's shared list and adapter. On success it drops the
 * last row, adds the page, recomputes job ids and clears the adapter's loading flag so that
 * scrolling can request the next page. A 401 goes to AppUtils.handleUnauthorized. Other error
 * replies and network failures drop the trailing null row, if there is one, clear the flag and
 * show a toast.
 */
package app.hire.ui;

import android.util.Log;
import android.widget.Toast;

import java.util.List;

import common.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import roz.post.task.earnmoney.model.Job;

public class JobListCallback implements Callback<List<Job>> {

    public final TaskFragment fragment;

    public JobListCallback(TaskFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<Job>> call,
                           Response<List<Job>> response) {

        if (response.isSuccessful()) {
            try {

                // The last row is removed whatever it holds; unlike dropLoadingRow, this does not
                // check for null. On an empty list, remove(-1) throws and the catch below takes
                // it.
                TaskFragment.jobs.remove(TaskFragment.jobs.size()-1);

                // The size after removal equals the index just removed: with 5 entries, index 4
                // goes and notifyItemRemoved gets 4.
                TaskFragment.jobAdapter.notifyItemRemoved(TaskFragment.jobs.size());
                // A null body makes addAll throw after the last row is already gone. The catch
                // then leaves loading set.
                TaskFragment.jobs.addAll(response.body());
                TaskFragment.collectJobIds(fragment);

                TaskFragment.jobAdapter.notifyDataSetChanged();

                // This is reset only after every step above succeeds. If one throws, loading
                // stays as it was.
                TaskFragment.jobAdapter.loading = false;
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            if (response.code()==401){
                Log.e(TaskFragment.TAG,"Response code : "+response.code());
                AppUtils.handleUnauthorized(fragment.getActivity());
            }else {

                System.out.println("errorBody = " + response.errorBody());
                dropLoadingRow();
                String message= AppUtils.parseErrorBody(response.errorBody());
                if (fragment.getContext() != null) {
                    AppUtils.showToast(fragment.getContext(),message);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<List<Job>> call, Throwable t) {
        Log.e(TaskFragment.TAG, "onFailure: " + t.getMessage());
        dropLoadingRow();
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
        }
    }

    /** Removes the loading row the adapter added for this page, so that scrolling can ask again. */
    private void dropLoadingRow() {
        // With an empty list, last is -1 and the bounds check skips the removal.
        int last = TaskFragment.jobs.size() - 1;
        if (last >= 0 && TaskFragment.jobs.get(last) == null) {
            TaskFragment.jobs.remove(last);
            TaskFragment.jobAdapter.notifyItemRemoved(last);
        }
        // Cleared on every call, even when no null row was found.
        TaskFragment.jobAdapter.loading = false;
    }
}
