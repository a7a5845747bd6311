// Stand-in for the Truecaller SDK's ITrueCallback (com.truecaller.android:truecaller-sdk 2.x): the SDK is not
// served by any registry here. Only the members LoginActivity implements.
package com.truecaller.android.sdk;

public interface ITrueCallback {
    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired();
}
