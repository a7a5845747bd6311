package app.hire.ui;

import android.widget.Toast;

import app.support.ApiServiceFactory;

import java.io.PrintStream;
import java.util.ArrayList;

import app.util.AppUtils;

import roz.post.task.earnmoney.model.PostedTaskModel;

/**
 * Handles a later page of posted tasks by appending to the list in place rather than replacing it.
 */
public class PostedTaskPageCallback implements q.f_2<ArrayList<PostedTaskModel>> {

    public final PostedTaskFragment fragment;

    public PostedTaskPageCallback(PostedTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(q.d<ArrayList<PostedTaskModel>> call, Throwable t) {
        String tag = PostedTaskFragment.TAG;
        ApiServiceFactory.logThrowable(t, ApiServiceFactory.newBuilder("onFailure: "), tag);
        Toast.makeText(fragment.i(), "Server Error", Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(q.d<ArrayList<PostedTaskModel>> call, q.g0<ArrayList<PostedTaskModel>> response) {
        if (response.a()) {
            // tasks must hold at least one entry here, since its last entry is removed before the
            // new page is appended. On an empty list remove(-1) throws.
            fragment.tasks.remove(fragment.tasks.size() - 1);
            fragment.adapter.d(fragment.tasks.size());
            fragment.tasks.addAll(response.b);
            fragment.adapter.a_5.b();
            // loading is cleared only on success. The failure, 401 and error paths leave it as it
            // was.
            fragment.adapter.loading = false;
        } else if (response.a.h == 401) {
            String tag = PostedTaskFragment.TAG;
            ApiServiceFactory.logValue(ApiServiceFactory.newBuilder("Response code : "), response.a.h, tag);
            AppUtils.handleUnauthorized(fragment.H());
        } else {
            PrintStream printStream = System.out;
            ApiServiceFactory.printValue(ApiServiceFactory.newBuilder("errorBody = "), response.c, printStream);
        }
    }
}
