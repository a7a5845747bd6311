/*
 * Starts picking a profile image. Without the camera permissions it requests them with code 101
 * and starts nothing further here. With them, it opens the image cropper with an oval crop shape
 * and guidelines off, and the result is delivered to KycDetailsActivity.
 */
package app.callbacks;

import android.view.View;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import androidx.core.app.ActivityCompat;

import app.image.compress.PermissionUtils;

import roz.post.task.earnmoney.view.KycDetailsActivity;

public class KycPickImageAltClickListener implements View.OnClickListener {
    public final KycDetailsActivity activity;

    public KycPickImageAltClickListener(KycDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!PermissionUtils.hasPermissions(activity, PermissionUtils.cameraPermissions)) {
            ActivityCompat.requestPermissions(activity, PermissionUtils.cameraPermissions, 101);
        } else {
            CropImage.activity()
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setCropShape(CropImageView.CropShape.OVAL)
                    .start(activity);

        }
    }
}
