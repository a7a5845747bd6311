package app.earning.paging;

import h.p.q_2;
import h.u.e;
import h.u.g_2;

import roz.post.task.earnmoney.ui.earning.model.EarningListModelResponse;

/**
 * The query is stored as given; null or empty is not rejected.
 */
public class EarningDataSourceFactory extends e.a {

    public q_2<g_2<Integer, EarningListModelResponse>> sourceLiveData = new q_2<>();
    public String query;

    public EarningDataSourceFactory(String query) {
        this.query = query;
    }

}
