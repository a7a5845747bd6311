/*
 * Chooser-dialog listener for KycActivity: index 0 launches the camera, and every other index
 * opens the gallery picker.
 */
package app.callbacks;

import android.content.DialogInterface;

import roz.post.task.earnmoney.view.KycActivity;

public class KycDialogClickListener implements DialogInterface.OnClickListener {

    public final KycActivity activity;

    public KycDialogClickListener(KycActivity mKycActivity) {
        this.activity = mKycActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            KycActivity.launchCamera(activity);
        } else {
            KycActivity.pickFromGallery(activity);
        }
    }
}
