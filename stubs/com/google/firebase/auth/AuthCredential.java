// Stand-in for Firebase Auth's AuthCredential (com.google.firebase:firebase-auth, not served by any registry
// here): the type FirebaseAuth.signInWithCredential takes.
package com.google.firebase.auth;

public abstract class AuthCredential {
}
