/*
 * Handles one page of users for HireActivity's paged list. The list is expected to end with a
 * placeholder item that was added before the request. Most outcomes remove that placeholder and
 * clear adapter.loading so the next page can be requested. The exceptions are a 401 and a
 * successful body whose user list is null.
 */
package app.callbacks;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.model.HireListResponse;
import roz.post.task.earnmoney.view.HireActivity;

import common.util.CallbackUtils;

public class HireListCallback implements Callback<HireListResponse> {
    public final HireActivity activity;

    public HireListCallback(HireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<HireListResponse> call, Throwable t) {
        CallbackUtils.logFailure(t, CallbackUtils.newBuilder("onFailure: "), HireActivity.TAG);
        // Precondition: users still ends with the placeholder, so size() - 1 is its index.
        activity.users.remove(activity.users.size() - 1);
        // After the removal, size() equals the removed index. Example: the placeholder at index 10
        // of 11 items is removed, leaving 10 items, and notifyItemRemoved(10) is called.
        activity.adapter.notifyItemRemoved(activity.users.size());
        activity.adapter.loading = false;
    }

    @Override
    public void onResponse(Call<HireListResponse> call, Response<HireListResponse> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // An empty page also removes the placeholder and clears loading.
                if (response.body().getUserList() != null) {
                    activity.users.remove(activity.users.size() - 1);
                    activity.adapter.notifyItemRemoved(activity.users.size());
                    activity.users.addAll(response.body().getUserList());
                    activity.adapter.notifyDataSetChanged();
                    activity.adapter.loading = false;
                }
                // A successful non-null body returns here even when its user list is null. In that
                // case the placeholder and the loading flag stay unchanged.
                return;
            }
        }
        // Reached for a non-success code, and also for a successful response with a null body. A
        // 401 leaves the placeholder and the loading flag as they are.
        if (response.raw().code() == 401) {
            CallbackUtils.logAppended(CallbackUtils.newBuilder("Response code : "), response.raw().code(), HireActivity.TAG);
            common.util.AppUtils.handleUnauthorized(activity);
        } else {
            System.out.println("errorBody = " + response.errorBody());
            activity.users.remove(activity.users.size() - 1);
            activity.adapter.notifyItemRemoved(activity.users.size());
            activity.adapter.loading = false;
        }
    }

}
