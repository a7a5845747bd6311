/*
 * Delivers a later page for loadAfter. The next key is the current key plus one, and an empty page
 * reports null instead, which tells the library no later page exists. Only a successful reply with
 * a non-null body is passed on.
 */
package app.earning.callback;

import androidx.paging.PageKeyedDataSource;

import java.util.ArrayList;
import java.util.List;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.ui.earning.model.EarningListModelResponse;

public class NextPageCallback implements Callback<ArrayList<EarningListModelResponse>> {
    public final PageKeyedDataSource.LoadParams<Integer> params;
    public final PageKeyedDataSource.LoadCallback<Integer, EarningListModelResponse> callback;

    public NextPageCallback(EarningPageDataSource dataSource, PageKeyedDataSource.LoadParams<Integer> param, PageKeyedDataSource.LoadCallback<Integer, EarningListModelResponse> callback) {
        this.params = param;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ArrayList<EarningListModelResponse>> call, Response<ArrayList<EarningListModelResponse>> response) {
        // params.key must hold an Integer; the next page is key + 1, and an empty page ends the list.
        Integer adjacentKey = params.key + 1;
        if (response.body() != null) {
            if (response.isSuccessful()) {
                List<EarningListModelResponse> pageItems = AppUtils.toList(response.body());
                // Five items loaded at key 2 report next key 3; zero items report null and paging
                // forward stops.
                callback.onResult(pageItems, pageItems.isEmpty() ? null : adjacentKey);
            }
        }
    }

    @Override
    public void onFailure(Call<ArrayList<EarningListModelResponse>> call, Throwable t) {

    }
}
