/*
 * Delivers the first page of earning entries to the Paging library. A successful reply with a
 * non-null body is passed on with no previous key and 1 as the next key, so the next load asks for
 * page 1. A null body or a failed call is reported as an empty page with no key on either side,
 * which ends the list.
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

public class InitialPageCallback implements Callback<ArrayList<EarningListModelResponse>> {
    public final PageKeyedDataSource.LoadInitialCallback<Integer, EarningListModelResponse> callback;

    public InitialPageCallback(EarningPageDataSource dataSource, PageKeyedDataSource.LoadInitialCallback<Integer, EarningListModelResponse> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ArrayList<EarningListModelResponse>> call, Response<ArrayList<EarningListModelResponse>> response) {
        // Only a non-null body from a successful response is delivered; anything else delivers an
        // empty first page, so the initial load still ends.
        if (response.body() != null) {
            if (response.isSuccessful()) {
                List<EarningListModelResponse> pageItems = AppUtils.toList(response.body());
                // No previous key is given, since the first page is requested at key 0.
                callback.onResult(pageItems, null, 1);
            }
        } else {
            callback.onResult(new ArrayList<>(), null, null);
        }
    }

    @Override
    public void onFailure(Call<ArrayList<EarningListModelResponse>> call, Throwable t) {
        callback.onResult(new ArrayList<>(), null, null);
    }
}
