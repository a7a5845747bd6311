/*
 * Decides where to go after the posted-tasks request for hireId. A non-empty list opens
 * PostHireActivity with hireId as the "hireId" extra, and an empty list opens AddTaskActivity with
 * hireId under "key". A 401 goes to AppUtils.handleUnauthorized, and other error responses and
 * transport failures only toast a fixed message. progressBar is hidden on every outcome.
 */
package app.hire.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.AddTaskActivity;
import roz.post.task.earnmoney.view.PostHireActivity;

public class PostedTasksCallback implements Callback<ArrayList<PostedTaskModel>> {

    public final HireFragment hireFragment;
    public final String hireId;

    public PostedTasksCallback(HireFragment hireFragment, String id) {
        this.hireFragment=hireFragment;
        this.hireId=id;
    }

    @Override
    public void onResponse(Call<ArrayList<PostedTaskModel>> call, Response<ArrayList<PostedTaskModel>> response) {
        // Hidden before branching, so the response paths that open another screen also stop the
        // progress bar.
        hireFragment.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {

            if (response.body().size() > 0) {

                Intent intent = new Intent(hireFragment.getActivity(), PostHireActivity.class);
                intent.putExtra("hireId", hireId);
                hireFragment.startActivity(intent, null);
            } else {

                Intent intent = new Intent(hireFragment.getActivity(), AddTaskActivity.class);
                Bundle args = new Bundle();
                // AddTaskActivity receives the id under "key", not "hireId" as in the other
                // branch. The same bundle is also passed to startActivity as its options argument.
                args.putString("key", hireId);
                intent.putExtras(args);
                hireFragment.startActivity(intent, args);
            }
        } else if (response.code() == 401) {
            Log.d(HireFragment.TAG, "Response code : " + response.code());
            AppUtils.handleUnauthorized(hireFragment.getActivity());
        } else {
            System.out.println("errorBody = " + response.errorBody());
            // getContext() is checked for null before each toast, because the fragment may no longer be
            // attached when the call returns.
            if (hireFragment.getContext() != null)
                Toast.makeText(hireFragment.getContext().getApplicationContext(), "Something went wrong, Please try again.", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onFailure(Call<ArrayList<PostedTaskModel>> call, Throwable t) {
        // Logs under the literal tag "TAG", not HireFragment.TAG, so these lines appear apart from
        // the fragment's other logs.
        Log.d("TAG", "onFailure: " + t);
        if (hireFragment.getContext() != null)
            Toast.makeText(hireFragment.getContext().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();

        hireFragment.progressBar.setVisibility(View.GONE);

    }

}
