/*
 * Builds a new EarningPageDataSource for the stored query each time the Paging library calls
 * create, and publishes it through sourceLiveData so observers can reach the current source.
 */
package app.earning.paging;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import app.earning.callback.EarningPageDataSource;

import roz.post.task.earnmoney.ui.earning.model.EarningListModelResponse;

public class EarningDataSourceFactory extends DataSource.Factory<Integer, EarningListModelResponse> {

    /**
     * create uses postValue, so observers get the source later on the main thread, and only the
     * last of several quick posts.
     */
    public MutableLiveData<PageKeyedDataSource<Integer, EarningListModelResponse>> sourceLiveData = new MutableLiveData<>();
    public String query;

    public EarningDataSourceFactory(String query) {
        this.query = query;
    }

    @Override
    public DataSource<Integer, EarningListModelResponse> create() {
        EarningPageDataSource source = new EarningPageDataSource(query);
        sourceLiveData.postValue(source);
        return source;
    }

}
