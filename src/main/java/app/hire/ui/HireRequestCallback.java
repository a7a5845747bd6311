/*
 * Handles the server's reply to a hire request for the job at the given position in TaskFragment's
 * shared jobs list. On success it copies the returned status onto that job, moves the job to the
 * top, redraws the adapter and recomputes job ids through TaskFragment.collectJobIds. A 401 goes
 * to AppUtils.handleUnauthorized, and other errors or failures show a toast.
 */
package app.hire.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import common.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import roz.post.task.earnmoney.model.Job;
import roz.post.task.earnmoney.model.PostedTaskModel;

public class HireRequestCallback implements Callback<PostedTaskModel> {

    public final TaskFragment fragment;
    public final int position;

    public HireRequestCallback(TaskFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResponse(Call<PostedTaskModel> call, Response<PostedTaskModel> response) {
        // Hidden before the outcome is checked, so success and error replies both clear it;
        // onFailure hides it as its last step.
        fragment.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {

            PostedTaskModel apiResponse = response.body();
            Job job = TaskFragment.jobs.get(position);
            job.setStatus(apiResponse.getStatus());
            // Removing at the index that indexOf finds and inserting at 0 moves the job to the
            // top: with position 3 in five jobs, it becomes row 0 and the old rows 0 to 2 shift to
            // 1 to 3.
            int index = TaskFragment.jobs.indexOf(job);
            TaskFragment.jobs.remove(index);
            TaskFragment.jobs.add(0, job);

            // A full redraw is used because the move shifts every row above the old index.
            TaskFragment.jobAdapter.notifyDataSetChanged();
            TaskFragment.collectJobIds(fragment);
            if (fragment.getContext() != null) {

                Toast.makeText(fragment.getContext().getApplicationContext(), "Hire Request Accepted", Toast.LENGTH_LONG).show();
            }
        } else {
            if (response.code()==401){
                Log.e(TaskFragment.TAG,"Response code : "+response.code());
                AppUtils.handleUnauthorized(fragment.getActivity());
            }else {
                System.out.println("errorBody = " + response.errorBody());

                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext().getApplicationContext(), "Error in accept hire request", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    @Override
    public void onFailure(Call<PostedTaskModel> call, Throwable t) {
        Log.e(TaskFragment.TAG, "PostedTaskModel: " + t.getMessage());
        if (fragment.getContext() != null) {

            Toast.makeText(fragment.getContext().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
        }

        fragment.progressBar.setVisibility(View.GONE);
    }
}
