/*
 * Reacts to a star rating on the payment-success screen. Ratings above two are sent straight to
 * the review endpoint with empty text fields behind a wait dialog, and the reply goes to
 * PaymentStarRatingCallback. Lower ratings open RateActivity with the job id, the rating and the
 * task role.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.RatingBar;

import app.image.compress.PrefsManager;
import app.network.ApiClient;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.ui.rating.ui.RateActivity;
import roz.post.task.earnmoney.view.PaymentSucessStarActivity;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final PaymentSucessStarActivity activity;

    public RatingChangeListener(PaymentSucessStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates, so 2.5 stars counts as 2 and opens RateActivity, while 3.0 is
        // submitted directly.
        if ((int) rating > 2) {
            activity.progressDialog = new ProgressDialog(activity, R.style.AlertDialogStyle);
            activity.progressDialog.setMessage("Please wait...");
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
            ApiClient.createForServer(103).getApiService()
                    .addReview(PrefsManager.getInstance(activity.getApplicationContext()).prefs.getString("userid", ""),
                            activity.jobId, "", rating, "", "")
                    .enqueue(new PaymentStarRatingCallback(activity));
        } else{
            Intent intent = new Intent(activity, RateActivity.class);
            intent.putExtra("job_id", activity.jobId);
            intent.putExtra("rating", rating);
            intent.putExtra("task_role", activity.taskRole);
            activity.startActivity(intent);
        }

    }
}
