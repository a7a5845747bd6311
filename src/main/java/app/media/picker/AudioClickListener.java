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
            // No picker reopens after the grant: the result handler has no audio case.
            this.activity.pendingPermissionRequest = -1;
            ActivityCompat.requestPermissions(this.activity, PermissionUtils.cameraPermissions, 101);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            // The audio pick comes back with request code 3.
            activity.startActivityForResult(intent, 3);
        }
    }
}
