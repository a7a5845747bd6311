package app.earning.callback;

import h.u.g_2;

import java.util.ArrayList;
import java.util.List;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.ui.earning.model.EarningListModelResponse;

/**
 * Forwards a successful, non-null body along with the key computed below; the data source argument
 * is not kept.
 */
public class PreviousPageCallback implements Callback<ArrayList<EarningListModelResponse>> {
    public final g_2.e params;
    public final g_2.a callback;

    public PreviousPageCallback(EarningPageDataSource dataSource, g_2.e param, g_2.a callback) {
        this.params = param;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ArrayList<EarningListModelResponse>> call, Response<ArrayList<EarningListModelResponse>> response) {
        // params.a must hold an Integer. Above 1 it is decremented, so 3 gives 2; 1 or less gives
        // 0.
        int adjacentKey = (((Integer) params.a) > 1) ? ((Integer) params.a) - 1 : 0;
        if (response.body() != null) {
            if (response.isSuccessful()) {
                List<EarningListModelResponse> productList = AppUtils.toList(response.body());
                callback.a(productList, adjacentKey);
            }
        }
    }

    @Override
    public void onFailure(Call<ArrayList<EarningListModelResponse>> call, Throwable t) {

    }
}
