package app.callbacks;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.network.ApiClient;
import app.network.ApiService;

import i.g.c.r_2;

import common.utils.AppUtils;

import q.d;

import roz.post.task.earnmoney.view.DeferTaskActivity;

public class CancelConfirmClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final DeferTaskActivity activity;

    public CancelConfirmClickListener(DeferTaskActivity activity, AlertDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.jobId)) {
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.progressBar.setVisibility(View.VISIBLE);
                ApiService api = ApiClient.createForServer(2).getApiService();
                d<r_2> call = api.cancelTask(activity.jobId, activity.declineReason);
                call.a(new CancelTaskCallback2(activity));
            } else {
                Toast.makeText(activity.getApplicationContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        dialog.dismiss();
    }
}
