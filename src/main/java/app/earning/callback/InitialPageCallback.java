package app.earning.callback;

import h.u.g_2;
import h.u.h_2;

import java.util.ArrayList;
import java.util.List;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.ui.earning.model.EarningListModelResponse;

/**
 * The data source argument is not kept; only the callback is used.
 */
public class InitialPageCallback implements Callback<ArrayList<EarningListModelResponse>> {
    public final g_2.c callback;

    public InitialPageCallback(EarningPageDataSource dataSource, g_2.c callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ArrayList<EarningListModelResponse>> call, Response<ArrayList<EarningListModelResponse>> response) {
        // Only a non-null body from a successful response is delivered; anything else leaves the
        // callback untouched.
        if (response.body() != null) {
            if (response.isSuccessful()) {
                List<EarningListModelResponse> productList = AppUtils.toList(response.body());
                // The callback passed in must be a g_2.d, or this cast throws ClassCastException.
                g_2.d mCallback = (g_2.d) callback;
                if (mCallback.a.a()) {
                    return;
                }
                mCallback.b.a(null, 1);
                h_2<EarningListModelResponse> result = new h_2<>(productList, 0, 0, 0);
                mCallback.a.a(result);
            }
        }
    }

    @Override
    public void onFailure(Call<ArrayList<EarningListModelResponse>> call, Throwable t) {

    }
}
