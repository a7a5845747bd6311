/*
 * Checks the entered OTP when the verify button is clicked. A non-empty code is combined with the
 * activity's verificationId into a Firebase phone credential and passed to the activity's sign-in
 * method; an empty field shows a prompt to enter a valid OTP.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.view.OTPVerificationActivity;

public class OtpVerifyClickListener implements View.OnClickListener {
    public final OTPVerificationActivity activity;

    public OtpVerifyClickListener(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.otpInput.getText() != null && !activity.otpInput.getText().toString().equals("")) {
            String code = activity.otpInput.getText().toString();
            // If no verification id has arrived yet, a typed code is ignored without any message.
            if (!TextUtils.isEmpty(activity.verificationId)) {
                PhoneAuthCredential credential =
                        PhoneAuthProvider.getCredential(activity.verificationId, code);
                activity.signInWithPhoneCredential(credential);
            }
        } else {
            AppUtils.showToast(activity, R.string.enter_valid_otp);
        }
    }
}
