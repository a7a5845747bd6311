package app.callbacks;

import android.view.View;
import android.widget.Toast;

import roz.post.task.earnmoney.model.ProfileDetail;
import roz.post.task.earnmoney.view.PaymentDoneActivity;

import common.util.AppUtils;

/**
 * Stores the profile returned to PaymentDoneActivity; PaymentDoneCallback later reads its first
 * name.
 */
public class ProfileUpdateCallback implements q.f_2<ProfileDetail> {

    public final PaymentDoneActivity activity;

    public ProfileUpdateCallback(PaymentDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(q.d<ProfileDetail> call, q.g0<ProfileDetail> response) {
        if (response.a()) {
            activity.profileDetail = response.b;
            // A successful response can still have a null body; the user is told, and
            // profileDetail stays null.
            if (activity.profileDetail == null) {
                Toast.makeText(activity.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
            }
        } else {
            if (response.a.h == 401) {
                android.util.Log.i(PaymentDoneActivity.TAG, "Response code : " + response.a.h);
                AppUtils.c(activity);
            }
        }
        // Runs on every response path, so the spinner never stays visible.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(q.d<ProfileDetail> call, Throwable t) {
        // The call is cancelled before the toast on transport failure.
        call.cancel();
        Toast.makeText(activity.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
        activity.progressBar.setVisibility(View.GONE);
    }
}
