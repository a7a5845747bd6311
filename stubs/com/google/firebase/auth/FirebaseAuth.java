// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth): not served by any registry here, and its
// sign-in needs Google's servers. A plain sign-in stand-in: signInWithCredential accepts only the code that
// PhoneAuthProvider.verifyPhoneNumber "sent" for that verification.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Any credential other than a PhoneAuthCredential throws ClassCastException here, unlike
        // the real FirebaseAuth, which accepts credentials from every provider.
        final String phoneNumber = PhoneAuthProvider.verifiedNumber((PhoneAuthCredential) credential);
        if (phoneNumber == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The SMS verification code is invalid."));
        }
        final FirebaseUser user = new FirebaseUser(phoneNumber);
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }
}
