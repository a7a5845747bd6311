package app.media.picker;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.image.compress.PermissionUtils;

import roz.post.task.earnmoney.ui.rating.ui.RateActivity;

public class AudioClickListener implements android.view.View.OnClickListener {

    public final RateActivity activity;

    public AudioClickListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!PermissionUtils.hasPermissions(this.activity, PermissionUtils.cameraPermissions)) {
            // Set to 3 before asking; the camera and gallery buttons use 1 and 2.
            this.activity.pendingPermissionRequest = 3;
            ActivityCompat.requestPermissions(this.activity, PermissionUtils.cameraPermissions, 101);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            // Request code 3 matches the pending value this button sets.
            activity.startActivityForResult(intent, 3);
        }
    }
}
