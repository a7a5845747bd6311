package app.hire.ui;

import android.util.Log;
import android.widget.Toast;

import java.util.List;

import core.util.AppUtils;
import q.d;
import q.f_2;
import q.g0;
import roz.post.task.earnmoney.model.Job;

public class JobListCallback implements f_2<List<Job>> {

    public final TaskFragment fragment;

    public JobListCallback(TaskFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void a(d<List<Job>> call,
                           g0<List<Job>> response) {

        if (response.a()) {
            try {

                // The last entry is dropped before appending. On an empty list this throws, and
                // the catch below skips the rest.
                TaskFragment.jobs.remove(TaskFragment.jobs.size()-1);

                // The size after removal equals the index just removed: with 5 entries, index 4
                // goes and d gets 4.
                TaskFragment.jobAdapter.d(TaskFragment.jobs.size());
                TaskFragment.jobs.addAll(response.b);
                TaskFragment.collectJobIds(fragment);

                TaskFragment.jobAdapter.a_5.b();

                // This is reset only after every step above succeeds. If one throws, loadingMore
                // stays as it was.
                TaskFragment.jobAdapter.loadingMore = false;
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            if (response.a.h==401){
                Log.e(TaskFragment.TAG,"Response code : "+response.a.h);
                AppUtils.c(fragment.i());
            }else {

                System.out.println("errorBody = " + response.c);
                String message= AppUtils.a(response.c);
                AppUtils.f(fragment.n(),message);
            }
        }
    }

    @Override
    public void a(d<List<Job>> call, Throwable t) {
        Log.e(TaskFragment.TAG, "onFailure: " + t.getMessage());
        if (fragment.n() != null) {
            Toast.makeText(fragment.n().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
        }
    }
}
