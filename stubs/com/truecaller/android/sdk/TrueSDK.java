// Stand-in for the Truecaller SDK's TrueSDK (truecaller-sdk 2.x): the SDK is not served here and needs the
// Truecaller app on the device. A plain sign-in stand-in: it shares the profile a test or run gives it with
// setProfile (the user agrees at once), else reports failure. isUsable() is false until a profile is given.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public class TrueSDK {
    private static TrueSDK instance;
    private static TrueProfile profile;
    private final ITrueCallback callback;

    private TrueSDK(TrueSdkScope scope) {
        this.callback = scope.callback;
    }

    public static void init(TrueSdkScope scope) {
        instance = new TrueSDK(scope);
    }

    public static TrueSDK getInstance() {
        if (instance == null) {
            throw new IllegalStateException("TrueSDK.init was not called");
        }
        return instance;
    }

    /** Stand-in only: the profile the Truecaller app would share; null means none on this device. */
    public static void setProfile(TrueProfile trueProfile) {
        profile = trueProfile;
    }

    public boolean isUsable() {
        return profile != null;
    }

    public void getUserProfile(FragmentActivity activity) {
        // The callback runs at once on the caller's thread, and onVerificationRequired never runs.
        // The real SDK answers only after the Truecaller consent screen returns.
        share(profile);
    }

    /** The consent screen's result (request code 100): anything but RESULT_OK means the user went back. */
    public boolean onActivityResultObtained(FragmentActivity activity, int resultCode, Intent data) {
        // The intent's data is ignored; the real SDK reads the shared profile from it.
        share(resultCode == Activity.RESULT_OK ? profile : null);
        return true;
    }

    private void share(TrueProfile trueProfile) {
        if (trueProfile != null) {
            callback.onSuccessProfileShared(trueProfile);
        } else {
            // 2: the user went back; 4: no verified Truecaller profile on this device
            callback.onFailureProfileShared(new TrueError(profile == null ? 4 : 2));
        }
    }
}
