/*
 * Click handler for the RateActivity video button: if the camera permission set is held it opens
 * the video source dialog, otherwise it records the pending request and asks for that set with
 * code 101.
 */
package app.media.picker;

import android.view.View;

import androidx.core.app.ActivityCompat;

import app.image.compress.PermissionUtils;

import roz.post.task.earnmoney.ui.rating.ui.RateActivity;

public class VideoClickListener implements android.view.View.OnClickListener {

    /**
     * The screen whose pending value is set and whose dialog is opened.
     */
    public final RateActivity activity;

    public VideoClickListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checks the same camera permission set as the other buttons before opening the video
        // source dialog.
        if (!PermissionUtils.hasPermissions(this.activity, PermissionUtils.cameraPermissions)) {
            // Set to 2 before asking; the image and document buttons use 1 and 3.
            this.activity.pendingPermissionRequest = 2;
            ActivityCompat.requestPermissions(this.activity, PermissionUtils.cameraPermissions, 101);
        } else {
            RateActivity.openVideoSourceDialog(this.activity);
        }
    }
}
