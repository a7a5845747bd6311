/*
 * Receives the earnings reply and shows the jobs-done count in the profile screen's counter view.
 * A 401 reply hands off to AppUtils.handleUnauthorized, and other error codes leave the view as it
 * was. A network failure sets the counter to 0 and cancels the call.
 */
package app.callbacks;

import android.util.Log;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.ui.earning.model.EarningModelResponse;
import roz.post.task.earnmoney.view.EditProfileActivity;

public class EarningsCallback implements Callback<EarningModelResponse> {
    public final EditProfileActivity activity;

    public EarningsCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<EarningModelResponse> call, Response<EarningModelResponse> response) {
        if (response.isSuccessful()) {
            EarningModelResponse earningModelResponse = response.body();
            // A successful reply with an empty body leaves the counter unchanged.
            if (earningModelResponse != null) {
                activity.taskDoneCountView.setText(String.valueOf(earningModelResponse.getJobsDone()));
            }
        } else {
            if (response.code() == 401) {
                Log.i(EditProfileActivity.TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            }
        }
    }

    @Override
    public void onFailure(Call<EarningModelResponse> call, Throwable t) {
        activity.taskDoneCountView.setText(String.valueOf(0));
        call.cancel();
    }
}
