/*
 * Handles the earnings-list reply for the earning screen. It hides the activity's static progress
 * bar, shows the no-data text only when the list is empty, and puts the list into the view model's
 * earningsLiveData for observers. A 401 goes to the unauthorized handling; other error codes and
 * failed calls only hide the progress bar.
 */
package app.earning.viewmodel;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.ui.earning.model.EarningListModelResponse;
import roz.post.task.earnmoney.ui.earning.ui.EarningActivity;

public class EarningListCallback implements Callback<ArrayList<EarningListModelResponse>> {
    public final EarningViewModel viewModel;

    public EarningListCallback(EarningViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<ArrayList<EarningListModelResponse>> call, Response<ArrayList<EarningListModelResponse>> response) {
        EarningActivity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<EarningListModelResponse> earningList  = AppUtils.toList(response.body());
            if (earningList.size() == 0) {
                EarningActivity.noDataText.setVisibility(View.VISIBLE);
            } else {
                EarningActivity.noDataText.setVisibility(View.GONE);
            }
            // setValue must run on the main thread; on Android, Retrofit's enqueue delivers its
            // callbacks there.
            viewModel.earningsLiveData.setValue(earningList);
        } else {
            if (response.code() == 401) {
                // Handling unauthorized
                AppUtils.handleUnauthorized(EarningActivity.activity);
            }
        }

    }

    @Override
    public void onFailure(Call<ArrayList<EarningListModelResponse>> call, Throwable t) {
        EarningActivity.progressBar.setVisibility(View.GONE);
    }
}
