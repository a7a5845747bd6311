package app.hire.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import core.util.AppUtils;
import q.d;
import q.f_2;
import q.g0;
import roz.post.task.earnmoney.ui.task.model.YourTaskModel;

public class YourTaskCallback implements f_2<ArrayList<YourTaskModel>> {

    public final ApplicantFragment fragment;

    public YourTaskCallback(ApplicantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(d<ArrayList<YourTaskModel>> call,
                           g0<ArrayList<YourTaskModel>> response) {

        // The list is cleared on every response before the success check, so failures leave it
        // empty.
        fragment.taskList.clear();
        if (response.a()) {

            if (response.b.size() > 0) {
                fragment.emptyView.setVisibility(View.GONE);

                fragment.taskList.addAll(response.b);
                fragment.adapter.a_5.b();
                // selectedPosition is 0 when tasks arrived and 1 when the list is empty or the
                // call failed. The 401 path leaves it unchanged.
                fragment.selectedPosition = 0;
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.selectedPosition = 1;
            }
        } else {
            if (response.a.h==401){
                Log.e(ApplicantFragment.TAG,"Response code : "+response.a.h);
                AppUtils.c(fragment.H());
            }else {
                fragment.selectedPosition = 1;
                System.out.println("errorBody = " + response.c);
                if (fragment.n() != null) {
                    Toast.makeText(fragment.n(), "Some issue in api. Please try again", Toast.LENGTH_LONG).show();
                }
            }
        }
        // Every response path, 401 included, reports selectedPosition to the listener and hides
        // the progress bar.
        fragment.listener.onTasksLoaded(fragment.selectedPosition);
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(d<ArrayList<YourTaskModel>> call, Throwable t) {
        Log.e("TAG", "onFailure: " + t.getMessage());
        fragment.emptyView.setVisibility(View.VISIBLE);
        // A failure is treated like an empty list: 1 is reported and the empty view is shown.
        fragment.selectedPosition = 1;
        fragment.listener.onTasksLoaded(fragment.selectedPosition);
        if (fragment.n() != null) {
            // This falls back to a fixed text when the throwable has no message.
            if (t.getMessage() != null) {
                Toast.makeText(fragment.n(), t.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(fragment.n(), "Server Error", Toast.LENGTH_LONG).show();
            }
        }

        fragment.progressBar.setVisibility(View.GONE);
    }
}
