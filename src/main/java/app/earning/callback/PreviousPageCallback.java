/*
 * Delivers an earlier page for loadBefore. While the key is above 0 the earlier key is the key
 * minus one, and at key 0 it is null, which ends paging backward. Only a successful reply with a
 * non-null body is passed on.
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

public class PreviousPageCallback implements Callback<ArrayList<EarningListModelResponse>> {
    public final PageKeyedDataSource.LoadParams<Integer> params;
    public final PageKeyedDataSource.LoadCallback<Integer, EarningListModelResponse> callback;

    public PreviousPageCallback(EarningPageDataSource dataSource, PageKeyedDataSource.LoadParams<Integer> param, PageKeyedDataSource.LoadCallback<Integer, EarningListModelResponse> callback) {
        this.params = param;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ArrayList<EarningListModelResponse>> call, Response<ArrayList<EarningListModelResponse>> response) {
        // params.key must hold an Integer. Above 0 it is decremented, so 3 gives 2; page 0 has none
        // before it.
        Integer adjacentKey = (params.key > 0) ? params.key - 1 : null;
        if (response.body() != null) {
            if (response.isSuccessful()) {
                List<EarningListModelResponse> pageItems = AppUtils.toList(response.body());
                // Unlike the next-page case, an empty page still reports an earlier key, so an
                // empty page at key 3 still points to 2.
                callback.onResult(pageItems, adjacentKey);
            }
        }
    }

    @Override
    public void onFailure(Call<ArrayList<EarningListModelResponse>> call, Throwable t) {

    }
}
