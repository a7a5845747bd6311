/*
 * Handles the confirm button of the defer dialog. When the activity holds a job id and the device
 * is online, it shows the activity's progress bar and sends the job id with the joined decline
 * reason to the defer endpoint, handing the reply to DeferTaskCallback. The dialog is dismissed in
 * every case.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.network.ApiClient;
import app.network.ApiService;

import com.google.gson.JsonObject;

import common.util.AppUtils;

import retrofit2.Call;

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
        // With no job id nothing is sent, yet the dialog below still closes.
        if (!TextUtils.isEmpty(activity.jobId)) {
            if (AppUtils.isNetworkAvailable(activity)) {
                activity.progressBar.setVisibility(View.VISIBLE);
                ApiService api = ApiClient.createForServer(2).getApiService();
                Call<JsonObject> call = api.deferJob(activity.jobId, activity.declineReason);
                call.enqueue(new DeferTaskCallback(activity));
            } else {
                Toast.makeText(activity.getApplicationContext(), "Please check internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        dialog.dismiss();
    }
}
