package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import common.utils.AppUtils;

import java.util.ArrayList;

import q.d;
import q.f_2;
import q.g0;

import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.YourTaskActivity;

public class PostedTasksCallback implements f_2<ArrayList<PostedTaskModel>> {
    public final YourTaskActivity activity;

    public PostedTasksCallback(YourTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d<ArrayList<PostedTaskModel>> call, g0<ArrayList<PostedTaskModel>> response) {
        if (response.a()) {
            activity.tasks.remove(activity.tasks.size() - 1); // drop the last item

            activity.adapter.d(activity.tasks.size());// inform adapter of the removal
            activity.tasks.addAll(response.b);
            activity.adapter.a_5.b();// inform adapter of fresh data

            activity.adapter.loading = false;
        } else {
            if (response.a.h == 401) {
                Log.i(YourTaskActivity.TAG, "Response code : " + response.a.h);
                AppUtils.handleUnauthorized(activity);
            } else {
                System.out.println("errorBody = " + response.c);
                Toast.makeText(activity, "Some issue in api. Please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void a(d<ArrayList<PostedTaskModel>> call, Throwable t) {
        Log.e("TAG", "onFailure: " + t.getMessage());
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
