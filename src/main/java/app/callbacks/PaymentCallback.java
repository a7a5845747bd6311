package app.callbacks;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import i.g.c.r_2;

import common.utils.AppUtils;

import q.d;
import q.f_2;
import q.g0;

import roz.post.task.earnmoney.view.PaymentSuccessActivity;
import roz.post.task.earnmoney.view.PaymentSucessStarActivity;

public class PaymentCallback implements f_2<r_2> {
    public final PaymentSuccessActivity activity;

    public PaymentCallback(PaymentSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d<r_2> call, g0<r_2> response) {
        activity.progressDialog.dismiss();

        if (response.a()) {
            Toast.makeText(activity.getApplicationContext(), "Task payment is successfully done", Toast.LENGTH_LONG).show();
            Intent intentProfile = new Intent(activity, PaymentSucessStarActivity.class);
            intentProfile.putExtra("amount", activity.amount);
            intentProfile.putExtra("dateUpdated", activity.dateUpdated);
            intentProfile.putExtra("rating", activity.rating);
            intentProfile.putExtra("name", activity.name);
            intentProfile.putExtra("type", "poster");
            intentProfile.putExtra("job_id", activity.jobId);
            intentProfile.putExtra("task_role", "poster");
            intentProfile.putExtra("job_worker_name", activity.profileDetail.getFirstName());

            activity.startActivity(intentProfile);
        } else {
            if (response.a.h == 401) {
                Log.i(PaymentSuccessActivity.LOG_TAG, "Response code : " + response.a.h);
                AppUtils.handleUnauthorized(activity);
            } else {
                System.out.println("errorBody = " + response.c);
                Toast.makeText(activity.getApplicationContext(), "Task payment is  not successfully done , Please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void a(d<r_2> call, Throwable t) {
        Log.e("TAG", "onFailure: " + t.getMessage());
        Toast.makeText(activity.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
        activity.progressDialog.dismiss();
    }

}
