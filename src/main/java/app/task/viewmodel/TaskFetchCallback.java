package app.task.viewmodel;

import android.util.Log;

import java.util.ArrayList;

import common.util.AppUtils;

import q.d;
import q.f_2;
import q.g0;

import roz.post.task.earnmoney.ui.task.model.YourTaskModel;
import roz.post.task.earnmoney.ui.task.ui.TaskActivity;

/**
 * Pushes fetched tasks into viewModel.tasksData; failures only log or route a 401.
 */
public class TaskFetchCallback implements f_2<ArrayList<YourTaskModel>> {
    public final TaskViewModel viewModel;
    public TaskFetchCallback(TaskViewModel viewModel) {
        this.viewModel = viewModel;

    }

    @Override
    public void a(d<ArrayList<YourTaskModel>> call, g0<ArrayList<YourTaskModel>> response) {
        if (response.a()) {
            viewModel.tasksData.a(response.b);
        } else {

            // Uses the static TaskActivity.activity as the context. Other error codes are dropped
            // without feedback.
            if (response.a.h == 401) {
                AppUtils.handleUnauthorized(TaskActivity.activity);
            }
        }
    }

    @Override
    public void a(d<ArrayList<YourTaskModel>> call, Throwable t) {
        Log.d("hbhjbhj", t.getLocalizedMessage());
    }
}
