/*
 * Holds the earning screen's state across configuration changes: statusLiveData carries the
 * earnings-total result and earningsLiveData the list. The Retrofit callbacks in this package
 * write both.
 */
package app.earning.viewmodel;

import androidx.lifecycle.ViewModel;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.earning.data.EarningRepository;
import app.image.compress.Resource;

import roz.post.task.earnmoney.ui.earning.model.EarningListModelResponse;

public class EarningViewModel extends ViewModel {
    public EarningRepository repository;
    public MutableLiveData<Resource<String>> statusLiveData = new MutableLiveData<>();
    public MutableLiveData<List<EarningListModelResponse>> earningsLiveData = new MutableLiveData<>();

    public EarningViewModel() {
        this.repository = new EarningRepository();
    }
}
