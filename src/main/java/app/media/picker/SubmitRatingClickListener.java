/*
 * Builds and sends the rating when submit is tapped. The reason text is the chosen decline reasons
 * joined by commas, then the typed reason. With both empty, a toast asks for a reason and nothing
 * is sent. Otherwise, only when the network is up, a non-cancellable progress dialog opens and
 * addReview sends the stored user id, job id, rating, reason and comma-joined uploaded paths;
 * RateResponseCallback handles the reply.
 */
package app.media.picker;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.image.compress.PrefsManager;
import app.network.ApiClient;

import common.util.AppUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.ui.rating.ui.RateActivity;

public class SubmitRatingClickListener implements android.view.View.OnClickListener {

    public final RateActivity activity;

    public SubmitRatingClickListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Chosen reasons are joined with commas; with none chosen, lastPath starts empty, not with
        // what an earlier tap left in it.
        activity.lastPath = "";
        if (activity.declineReasons.size() > 0) {
            activity.lastPath = TextUtils.join(",", activity.declineReasons);
        }

        // Reasons ["late","rude"] plus typed "no show" give "late,rude,no show"; typed text alone
        // gives "no show".
        if (!TextUtils.isEmpty(activity.reasonEditText.getText().toString())) {
            if (!TextUtils.isEmpty(activity.lastPath)) {
                activity.lastPath = activity.lastPath + "," + activity.reasonEditText.getText().toString();
            } else {
                activity.lastPath = activity.reasonEditText.getText().toString();
            }
        }

        Log.d(RateActivity.TAG, "Final reason to decline : " + activity.lastPath);

        if (!TextUtils.isEmpty(activity.lastPath)) {

            // With no network, nothing more happens: no dialog, no request and no message.
            if (AppUtils.isNetworkAvailable(activity)) {

                activity.uploadProgressDialog = new ProgressDialog(activity, R.style.AlertDialogStyle);
                activity.uploadProgressDialog.setMessage("Please wait...");
                activity.uploadProgressDialog.setCancelable(false);
                activity.uploadProgressDialog.show();

                String filePaths = TextUtils.join(",", activity.selectedFilePaths);

                // Only the sent reason is trimmed, so spaces around the typed text do not reach
                // the server; the third argument is always an empty string.
                Call<JsonObject> apiResponseCall = ApiClient.createForServer(103).getApiService().addReview(
                        PrefsManager.getInstance(activity.getApplicationContext()).prefs.getString("userid", ""),
                        activity.jobId,
                        "",
                        activity.ratingValue.floatValue(),
                        activity.lastPath.trim(),
                        filePaths);

                apiResponseCall.enqueue(new RateResponseCallback(activity));
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.please_share_the_reason_of_cancellation, Toast.LENGTH_LONG).show();
        }
    }
}
