/*
 * Passes the result of a task-list request into TaskViewModel's LiveData, where observers receive
 * it. Error codes other than 401 are ignored. The 401 route and the failure toast both use the
 * static TaskActivity.activity, which must be set before the call completes.
 */
package app.task.viewmodel;

import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.ui.task.model.YourTaskModel;
import roz.post.task.earnmoney.ui.task.ui.TaskActivity;

/**
 * Pushes fetched tasks into viewModel.tasksData; a request that fails to complete shows "Server
 * Error", and a 401 is routed.
 */
public class TaskFetchCallback implements Callback<ArrayList<YourTaskModel>> {
    public final TaskViewModel viewModel;
    public TaskFetchCallback(TaskViewModel viewModel) {
        this.viewModel = viewModel;

    }

    @Override
    public void onResponse(Call<ArrayList<YourTaskModel>> call, Response<ArrayList<YourTaskModel>> response) {
        if (response.isSuccessful()) {
            // setValue must run on the main thread, which is where Retrofit delivers callbacks on
            // Android. A successful reply with no body passes null to observers.
            viewModel.tasksData.setValue(response.body());
        } else {

            if (response.code() == 401) {
                AppUtils.handleUnauthorized(TaskActivity.activity);
            }
        }
    }

    @Override
    public void onFailure(Call<ArrayList<YourTaskModel>> call, Throwable t) {
        Log.d("hbhjbhj", "onFailure: " + t.getLocalizedMessage());
        Toast.makeText(TaskActivity.activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
