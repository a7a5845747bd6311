/*
 * Receives the broadcast carrying an uploaded image's URL under the "success" extra. It stores the
 * URL as the activity's userPic, loads it into the profile picture view through the app's image
 * loader, and closes the upload progress dialog.
 */
package app.callbacks;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.view.KycDetailsActivity;

public class ImageUploadReceiver extends BroadcastReceiver {
    public final KycDetailsActivity activity;

    public ImageUploadReceiver(KycDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String imageUrl = intent.getStringExtra("success");
        Log.d("imageUrl", "" + imageUrl);
        // userPic is overwritten even when the extra is null or empty, and KycSubmitClickListener
        // then treats that as no picture chosen.
        activity.userPic = imageUrl;
        // Loading is skipped once the activity is finishing or destroyed, so no image request
        // targets a view that is going away.
        if (imageUrl != null && !imageUrl.equals("") && !activity.isFinishing() && !activity.isDestroyed()) {
            AppUtils.getImageLoader(activity)
                    .load(activity.userPic)
                    .placeholder(R.drawable.ic_user_)
                    .error(R.drawable.ic_user_).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                    .into(activity.profilePic);

        }
        ProgressDialog dialog = activity.uploadDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
