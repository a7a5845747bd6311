package app.callbacks;

import android.util.Log;

import common.utils.AppUtils;

import q.d;
import q.f_2;
import q.g0;

import roz.post.task.earnmoney.ui.earning.model.EarningModelResponse;
import roz.post.task.earnmoney.view.EditProfileActivity;

public class EarningsCallback implements f_2<EarningModelResponse> {
    public final EditProfileActivity activity;

    public EarningsCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d<EarningModelResponse> call, g0<EarningModelResponse> response) {
        if (response.a()) {
            EarningModelResponse earningModelResponse = response.b;
            if (earningModelResponse != null) {
                activity.taskDoneCountView.setText(String.valueOf(earningModelResponse.getJobsDone()));
            }
        } else {
            if (response.a.h == 401) {
                Log.i(EditProfileActivity.TAG, "Response code : " + response.a.h);
                AppUtils.handleUnauthorized(activity);
            }
        }
    }

    @Override
    public void a(d<EarningModelResponse> call, Throwable t) {
        activity.taskDoneCountView.setText(String.valueOf(0));
        call.cancel();
    }
}
