/*
 * Handles the earnings-total reply. It hides the activity's static progress bar first in every
 * outcome. On success it puts the earnings value, as text, in a SUCCESS resource on the view
 * model's statusLiveData; a 401 goes to the unauthorized handling, and a failed call puts an ERROR
 * resource there.
 */
package app.earning.viewmodel;

import android.view.View;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.image.compress.Resource;

import roz.post.task.earnmoney.ui.earning.model.EarningModelResponse;
import roz.post.task.earnmoney.ui.earning.ui.EarningActivity;

public class EarningDetailCallback implements Callback<EarningModelResponse> {
    public final EarningViewModel viewModel;

    public EarningDetailCallback(EarningViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<EarningModelResponse> call, Response<EarningModelResponse> response) {
        EarningActivity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            // String.valueOf turns the earnings value into the text that observers of
            // statusLiveData receive.
            viewModel.statusLiveData.setValue(new Resource<>(Resource.Status.SUCCESS, String.valueOf(response.body().getEarnings()), null));
        } else {
            // An error code other than 401 only hides the progress bar; statusLiveData is left as
            // it was.
            if (response.code() == 401) {
                // Handling unauthorized
                AppUtils.handleUnauthorized(EarningActivity.activity);
            }
        }
    }

    @Override
    public void onFailure(Call<EarningModelResponse> call, Throwable t) {
        EarningActivity.progressBar.setVisibility(View.GONE);
        t.getLocalizedMessage();
        viewModel.statusLiveData.setValue(new Resource<>(Resource.Status.ERROR, null));

    }
}
