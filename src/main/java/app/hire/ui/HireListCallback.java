package app.hire.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import common.util.AppUtils;

import q.d;
import q.f_2;
import q.g0;

import roz.post.task.earnmoney.model.HireListResponse;

/**
 * Appends a further page of hires. It expects users to end with one trailing entry added before
 * the request. That entry is removed on success, on an error response and on failure, but not on
 * 401.
 */
public class HireListCallback implements f_2<HireListResponse> {

    public final HireFragment hireFragment;

    public HireListCallback(HireFragment homeFragment) {
        this.hireFragment = homeFragment;
    }

    @Override
    public void a(d<HireListResponse> call, g0<HireListResponse> response) {

        hireFragment.emptyMessageText.setVisibility(View.GONE);
        hireFragment.recyclerView.setVisibility(View.VISIBLE);
        // The trailing entry is removed even when the body is null. In that case no rows are
        // added, but loading is still reset.
        if (response.a()) {
            hireFragment.users.remove(hireFragment.users.size() - 1);
            hireFragment.adapter.d(hireFragment.users.size());

            if (response.b != null) {
                response.b.getUserList();

                hireFragment.users.addAll(response.b.getUserList());
            }

            hireFragment.adapter.loading = false;
            hireFragment.adapter.a_5.b();

        } else if (response.a.h == 401) {
            Log.d(HireFragment.TAG, "Response code : " + response.a.h);
            AppUtils.c(hireFragment.i());

        } else {
            Log.d(HireFragment.TAG, "errorBody = " + response.c);
            hireFragment.users.remove(hireFragment.users.size() - 1);
            hireFragment.adapter.loading = false;
            hireFragment.adapter.d(hireFragment.users.size());
            if(response.c!=null){
                try {
                    Toast.makeText(hireFragment.n(),response.c.h(),Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void a(d<HireListResponse> call, Throwable t) {

        Log.d(HireFragment.TAG, "onFailure: " + t);
        hireFragment.users.remove(hireFragment.users.size() - 1);
        hireFragment.adapter.loading = false;
        hireFragment.adapter.d(hireFragment.users.size());
        if (!TextUtils.isEmpty(t.getMessage())) {
            Toast.makeText(hireFragment.n(), t.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
}
