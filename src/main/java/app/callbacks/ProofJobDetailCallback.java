/*
 * Receives a JobsDetail reply for SubmitProofActivity, and holds no state besides that activity. A
 * success hands the body to the activity's static showPosterCancelledMessage. A 401 is logged and
 * handed to AppUtils.handleUnauthorized, and any other error body becomes a logged toast. The
 * progress bar is looked up by id on each call rather than kept in a field.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.JobsDetail;
import roz.post.task.earnmoney.view.SubmitProofActivity;

/**
 * Handles the proof submission response; success hands the body to showPosterCancelledMessage, and
 * the progress bar is hidden in every case.
 */
public final class ProofJobDetailCallback implements Callback<JobsDetail> {
   public final SubmitProofActivity activity;

   public ProofJobDetailCallback(@NonNull SubmitProofActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(@NonNull Call<JobsDetail> call, @NonNull Response<JobsDetail> response) {
      if (response.isSuccessful()) {
         // A 2xx body may be null and is passed on as it is, so showPosterCancelledMessage decides
         // how a null is handled.
         SubmitProofActivity.showPosterCancelledMessage(this.activity, response.body());
      } else if (response.code() == 401) {
         Log.d(SubmitProofActivity.TAG, "Response code : " + response.code());
         AppUtils.handleUnauthorized(this.activity);
      } else {
         // Non-401 errors are parsed, logged and shown.
         String errorMessage = AppUtils.parseErrorBody(response.errorBody());
         Log.e(SubmitProofActivity.TAG, errorMessage);
         // The same parsed text goes to the log and to a toast on the application context.
         AppUtils.showToast(this.activity.getApplicationContext(), errorMessage);
      }

      this.activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
   }

   /**
    * Failures hide the progress bar before any message is shown.
    */
   @Override
   public void onFailure(@NonNull Call<JobsDetail> call, @NonNull Throwable t) {
      this.activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
      // A failure without a message only hides the progress bar.
      String message = t.getMessage();
      if (message != null) {
         AppUtils.showToast(this.activity.getApplicationContext(), message);
      }
   }
}
