/*
 * Handles the Retrofit reply for one job's details and fills JobDetailsActivity's views from it.
 * On success the body is stored on the activity, then price, title, referrer, rating, status,
 * content list, owner name and images are shown. After that, the status string decides whether the
 * screen takes its in-progress look or is replaced by PaymentSuccessActivity. Network failures and
 * error codes only hide the progress bar and report, and the content layout is not made visible.
 * Content URLs are appended to whatever activity.items already holds before the adapter is
 * notified.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import common.util.AppUtils;
import androidx.core.content.ContextCompat;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.JobsDetail;
import roz.post.task.earnmoney.view.JobDetailsActivity;
import roz.post.task.earnmoney.view.PaymentSuccessActivity;

public class JobDetailsCallback implements retrofit2.Callback<JobsDetail> {

    public final JobDetailsActivity activity;

    public JobDetailsCallback(JobDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<JobsDetail> call, retrofit2.Response<JobsDetail> response) {
        // Hidden first so the spinner goes away on success and on every error code alike.
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            // The loaded job is also kept in activity.jobDetails, while the rest of this block
            // reads the local job.
            JobsDetail job = activity.jobDetails = response.body();
            activity.relativeLayout.setVisibility(View.VISIBLE);
            activity.priceText.setText(AppUtils.formatPrice(job.getPrice()));
            activity.titleText.setText(job.getTitle());
            // A null or empty referrer name hides the label instead of showing blank text, because
            // TextUtils.isEmpty covers both cases.
            if (!TextUtils.isEmpty(job.getReferrerName())) {
                activity.referredByText.setVisibility(View.VISIBLE);
                activity.referredByText.setText(job.getReferrerName());
            } else {
                activity.referredByText.setVisibility(View.GONE);
            }
            activity.ratingText.setText(String.valueOf(job.getRating()));
            // The raw status string becomes the button text, and the checks below may restyle or
            // disable the button.
            activity.inProgressButton.setText(job.getStatus());
            // A null URL list is skipped, but the adapter is still notified below.
            if (job.getContentURLs() != null) {
            activity.items.addAll(job.getContentURLs());
            }
            activity.adapter.notifyDataSetChanged();
            activity.ownerNameText.setText(job.getName());
            // No load is started for a null or empty picture URL, so the view keeps whatever image
            // it already has.
            if (!TextUtils.isEmpty(job.getProfilePicUrl())) {
                // Glide shows ic_user_ while loading and on error, caches both source and
                // transformed images on disk (DiskCacheStrategy.ALL), and raises this request
                // above normal priority.
                AppUtils.getImageLoader(activity).load(job.getProfilePicUrl()).placeholder(R.drawable.ic_user_)
                        .error(R.drawable.ic_user_)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .priority(com.bumptech.glide.Priority.HIGH).into(activity.profileImage);
            }
            // The first content URL becomes the main job image. Any exception thrown while parsing
            // or starting the load is printed, and the rest of the screen setup continues.
            try {
                if (job.getContentURLs() != null && job.getContentURLs().size() > 0)
                    AppUtils.getImageLoader(activity).load(Uri.parse
                            (job.getContentURLs().get(0))).into(activity.jobImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The match ignores case, so "in-progress" also matches. The cancel option is shown,
            // and the status button becomes a disabled, centred label with the colorIron
            // background and black text.
            if (job.getStatus().equalsIgnoreCase("In-Progress")) {
                activity.cancelLayout.setVisibility(View.VISIBLE);
                activity.inProgressButton.setEnabled(false);
                activity.inProgressButton.setGravity(Gravity.CENTER);
                activity.inProgressButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorIron));
                activity.inProgressButton.setTextColor(activity.getColor(R.color.colorBlack));
            }
            // Either of these two statuses, in any letter case, hands off to
            // PaymentSuccessActivity with the job's fields and finishes this screen.
            if (job.getStatus().equalsIgnoreCase("MARKED_COMPLETED_AND_PENDING_PAYMENT") ||
                    job.getStatus().equalsIgnoreCase("PAY")) {
                String price = job.getPrice();
                Intent intent = new Intent(activity, PaymentSuccessActivity.class);
                // dateUpdated is sent as a decimal string and rating as a float, so the receiver
                // has to read them with getStringExtra and getFloatExtra respectively.
                intent.putExtra("dateUpdated", Long.toString(job.getDateUpdated()));
                intent.putExtra("rating", (float) job.getRating());
                intent.putExtra("description", job.getDescription());
                // The job's area goes under the key "address" and its title under "name". The
                // amount is the unformatted string from getPrice, not the formatted text shown
                // above.
                intent.putExtra("address", job.getArea());
                intent.putExtra("amount", price);
                intent.putExtra("name", job.getTitle());
                intent.putExtra("job_id", job.getId());
                intent.putExtra("job_worker_id", job.getJobWorker());
                activity.startActivity(intent);
                // Finishing removes the details screen from the back stack, so Back from the
                // payment screen does not return here.
                activity.finish();
            }
        } else {
            // A 401 goes to AppUtils.handleUnauthorized; every other error code shows the message
            // taken from response.errorBody().
            if (response.code() == 401) {
                Log.i(JobDetailsActivity.TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else {
                System.out.println("errorBody = " + response.errorBody());
                String errorMessage = AppUtils.parseErrorBody(response.errorBody());
                AppUtils.showToast(activity, errorMessage);
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<JobsDetail> call, Throwable t) {
        // A network or conversion failure only hides the spinner and logs; no message is shown and
        // no view is filled.
        activity.progressBar.setVisibility(View.GONE);
        Log.e(JobDetailsActivity.TAG, "onFailure: " + t.getMessage());
    }
}
