/*
 * Click handler for the RateActivity document button: if the camera permission set is granted it
 * opens the document picker at once, otherwise it asks for that set.
 */
package app.media.picker;

import android.view.View;

import androidx.core.app.ActivityCompat;

import app.image.compress.PermissionUtils;

import roz.post.task.earnmoney.ui.rating.ui.RateActivity;

public class DocumentClickListener implements android.view.View.OnClickListener {

    public final RateActivity activity;

    public DocumentClickListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Uses the shared request code 101; 3 reopens the document picker after the grant.
        if (!PermissionUtils.hasPermissions(activity, PermissionUtils.cameraPermissions)) {
            // Stored before the request, since the shared code 101 alone can't tell which button
            // asked.
            activity.pendingPermissionRequest = 3;
            ActivityCompat.requestPermissions(activity, PermissionUtils.cameraPermissions, 101);
        } else {
            RateActivity.openDocumentPicker(activity);
        }
    }
}
