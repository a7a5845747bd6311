// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (firebase-auth, not served here):
// a wrong SMS code. (The real class extends FirebaseAuthException, which no caller names.)
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String code, String message) {
        // The code is dropped here, unlike the real class, which keeps it for getErrorCode.
        super(message);
    }
}
