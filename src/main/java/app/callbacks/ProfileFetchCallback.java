package app.callbacks;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import common.utils.AppUtils;

import q.d;
import q.f_2;
import q.g0;

import roz.post.task.earnmoney.model.ProfileDetail;
import roz.post.task.earnmoney.view.PaymentSuccessActivity;

public class ProfileFetchCallback implements f_2<ProfileDetail> {
    public final PaymentSuccessActivity activity;

    public ProfileFetchCallback(PaymentSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d<ProfileDetail> call, g0<ProfileDetail> response) {
        if (response.a()) {
            ProfileDetail detail = response.b;
            activity.profileDetail = detail;
            if (detail != null) {
                Log.d("TAG", "Doer Name : " + activity.profileDetail.getFirstName());
                if (!TextUtils.isEmpty(activity.profileDetail.getFirstName())) {
                    activity.titleNameView.setText(activity.profileDetail.getFirstName() + " has successfully finished the task");
                } else {
                    activity.titleNameView.setText(AppUtils.formatMobileNumber(activity.profileDetail.getMobileNumber()) + " has successfully finished the task");

                }
                activity.nameView.setText("Please Pay " + activity.profileDetail.getFirstName());
            }
        } else {
            if (response.a.h == 401) {
                Log.i(PaymentSuccessActivity.LOG_TAG, "Response code : " + response.a.h);
                AppUtils.handleUnauthorized(activity);
            } else {
                Toast.makeText(activity.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
            }
        }
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(d<ProfileDetail> call, Throwable t) {
        call.cancel();
        Toast.makeText(activity.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
