package app.earning.callback;

import h.u.g_2;

import roz.post.task.earnmoney.ui.earning.model.EarningListModelResponse;

public class EarningPageDataSource extends g_2<Integer, EarningListModelResponse> {
    public String query = "";

    /**
     * The empty default is replaced by whatever is passed, null included.
     */
    public EarningPageDataSource(String query) {
        this.query = query;
    }
}
