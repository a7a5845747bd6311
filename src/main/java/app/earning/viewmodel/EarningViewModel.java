package app.earning.viewmodel;

import androidx.lifecycle.ViewModel;

import h.p.q_2;

import java.util.List;

import app.earning.data.Placeholder;
import app.image.compress.Resource;

import roz.post.task.earnmoney.ui.earning.model.EarningListModelResponse;

/**
 * The callbacks in this package write the earnings text into statusLiveData and the list into
 * earningsLiveData.
 */
public class EarningViewModel extends ViewModel {
    public Placeholder repository;
    public q_2<Resource<String>> statusLiveData = new q_2<>();
    public q_2<List<EarningListModelResponse>> earningsLiveData = new q_2<>();

    public EarningViewModel() {
        this.repository = new Placeholder();
    }
}
