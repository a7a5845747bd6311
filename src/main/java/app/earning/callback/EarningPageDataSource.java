/*
 * Pages earning entries for a query from the server through the Paging library. Each load calls
 * getEarningJobs with the query, a page key and a size, and hands the reply to a callback class
 * that works out the neighbouring keys. The first load always asks for key 0 and 20 entries; later
 * loads use the key and size the library passes in.
 */
package app.earning.callback;

import androidx.paging.PageKeyedDataSource;

import app.network.ApiClient;

import roz.post.task.earnmoney.ui.earning.model.EarningListModelResponse;

public class EarningPageDataSource extends PageKeyedDataSource<Integer, EarningListModelResponse> {
    public String query = "";

    public EarningPageDataSource(String query) {
        this.query = query;
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, EarningListModelResponse> callback) {
        ApiClient.createForServer(2).getApiService().getEarningJobs(query, 0, 20)
                .enqueue(new InitialPageCallback(this, callback));
    }

    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, EarningListModelResponse> callback) {
        ApiClient.createForServer(2).getApiService().getEarningJobs(query, params.key, params.requestedLoadSize)
                .enqueue(new PreviousPageCallback(this, params, callback));
    }

    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, EarningListModelResponse> callback) {
        ApiClient.createForServer(2).getApiService().getEarningJobs(query, params.key, params.requestedLoadSize)
                .enqueue(new NextPageCallback(this, params, callback));
    }
}
