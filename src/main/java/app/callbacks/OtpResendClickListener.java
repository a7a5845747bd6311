/*
 * On a click, restarts the resend countdown first and then sends a new verification code to the
 * mobile number held by the OTP activity.
 */
package app.callbacks;

import android.view.View;

import roz.post.task.earnmoney.view.OTPVerificationActivity;

public class OtpResendClickListener implements View.OnClickListener {
    public final OTPVerificationActivity activity;

    public OtpResendClickListener(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startResendCountdown();
        activity.sendVerificationCode(activity.mobile);
    }
}
