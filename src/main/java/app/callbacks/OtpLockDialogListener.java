/*
 * Dismisses the account lock dialog when its button is pressed; the activity passed in is not
 * stored and nothing else happens.
 */
package app.callbacks;

import android.content.DialogInterface;

import roz.post.task.earnmoney.view.OTPVerificationActivity;

public class OtpLockDialogListener implements DialogInterface.OnClickListener {

    public OtpLockDialogListener(OTPVerificationActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
