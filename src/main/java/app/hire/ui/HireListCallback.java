/*
 * Handles a follow-up page of users for HireFragment's list. On success, the last row of users is
 * removed, the page's users are appended when a body is present, and adapter.loading is set to
 * false. A 401 goes to AppUtils.handleUnauthorized without touching the list, while any other
 * error or transport failure removes the last row, clears loading and toasts the error text. Every
 * path that removes a row needs users to be non-empty, because remove(size() - 1) on an empty list
 * throws IndexOutOfBoundsException.
 */
package app.hire.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.model.HireListResponse;

public class HireListCallback implements Callback<HireListResponse> {

    public final HireFragment hireFragment;

    public HireListCallback(HireFragment hireFragment) {
        this.hireFragment = hireFragment;
    }

    @Override
    public void onResponse(Call<HireListResponse> call, Response<HireListResponse> response) {

        // The list is shown and the empty message hidden before the outcome is known, so the list
        // stays visible on errors too.
        hireFragment.emptyMessageText.setVisibility(View.GONE);
        hireFragment.recyclerView.setVisibility(View.VISIBLE);
        if (response.isSuccessful()) {
            hireFragment.users.remove(hireFragment.users.size() - 1);
            // After the removal, size() equals the removed row's former index: with 5 rows, the
            // row at index 4 is removed and notifyItemRemoved(4) is sent.
            hireFragment.adapter.notifyItemRemoved(hireFragment.users.size());

            if (response.body() != null) {
                response.body().getUserList();

                hireFragment.users.addAll(response.body().getUserList());
            }

            hireFragment.adapter.loading = false;
            hireFragment.adapter.notifyDataSetChanged();

        } else if (response.code() == 401) {
            Log.d(HireFragment.TAG, "Response code : " + response.code());
            AppUtils.handleUnauthorized(hireFragment.getActivity());

        } else {
            Log.d(HireFragment.TAG, "errorBody = " + response.errorBody());
            hireFragment.users.remove(hireFragment.users.size() - 1);
            hireFragment.adapter.loading = false;
            hireFragment.adapter.notifyItemRemoved(hireFragment.users.size());
            if(response.errorBody()!=null && hireFragment.getContext() != null){
                try {
                    Toast.makeText(hireFragment.getContext(),response.errorBody().string(),Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onFailure(Call<HireListResponse> call, Throwable t) {

        Log.d(HireFragment.TAG, "onFailure: " + t);
        hireFragment.users.remove(hireFragment.users.size() - 1);
        hireFragment.adapter.loading = false;
        hireFragment.adapter.notifyItemRemoved(hireFragment.users.size());
        if (!TextUtils.isEmpty(t.getMessage()) && hireFragment.getContext() != null) {
            Toast.makeText(hireFragment.getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
}
