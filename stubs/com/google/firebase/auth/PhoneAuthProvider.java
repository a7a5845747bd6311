// Stand-in for Firebase Auth's PhoneAuthProvider (firebase-auth): not served by any registry here, and the
// real one has Google send an SMS. A plain sign-in stand-in: verifyPhoneNumber "sends" a fresh 6-digit code,
// i.e. keeps it per phone number in memory (read it with getSentCode, or in the log), and calls onCodeSent.
package com.google.firebase.auth;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final Map<String, String> sentCodes = new HashMap<>();
    private static final Map<String, String> verifications = new HashMap<>();
    private static final Random random = new Random();

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** Stand-in only: the last code "sent" to this number (as given to verifyPhoneNumber), or null. */
    public static synchronized String getSentCode(String phoneNumber) {
        return sentCodes.get(phoneNumber);
    }

    /** The number the credential's verification was for, if its code is the last one sent there. */
    static synchronized String verifiedNumber(PhoneAuthCredential credential) {
        String phoneNumber = verifications.get(credential.verificationId);
        String code = phoneNumber == null ? null : sentCodes.get(phoneNumber);
        return code != null && code.equals(credential.getSmsCode()) ? phoneNumber : null;
    }

    /**
     * The timeout, unit and activity are ignored, and any string is accepted as a number.
     * onCodeSent runs at once on the caller's thread, before this method returns.
     * onVerificationCompleted, onVerificationFailed and any timeout callback never run. The real
     * provider returns at once and calls back later, from its SMS flow.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        String verificationId = UUID.randomUUID().toString();
        synchronized (PhoneAuthProvider.class) {
            sentCodes.put(phoneNumber, code);
            verifications.put(verificationId, phoneNumber);
        }
        Log.i("PhoneAuthProvider", "SMS code for " + phoneNumber + ": " + code);
        callbacks.onCodeSent(verificationId, new ForceResendingToken());
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);
    }
}
