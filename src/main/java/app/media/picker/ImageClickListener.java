/*
 * Click handler for the RateActivity image button: it opens the image picker at once when the
 * camera permission set is held, otherwise it records the pending request and asks for that set.
 */
package app.media.picker;

import android.view.View;

import androidx.core.app.ActivityCompat;

import app.image.compress.PermissionUtils;

import roz.post.task.earnmoney.ui.rating.ui.RateActivity;

public class ImageClickListener implements android.view.View.OnClickListener {

    /**
     * The screen whose pending value is set and whose picker is opened.
     */
    public final RateActivity activity;

    public ImageClickListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The image, video and audio buttons share request code 101 and differ only in the
        // pending value.
        if (!PermissionUtils.hasPermissions(this.activity, PermissionUtils.cameraPermissions)) {
            // Set to 1 before asking; the video and document buttons use 2 and 3.
            this.activity.pendingPermissionRequest = 1;
            ActivityCompat.requestPermissions(this.activity, PermissionUtils.cameraPermissions, 101);
        } else {
            RateActivity.openImagePicker(this.activity);
        }
    }
}
