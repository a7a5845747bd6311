/*
 * Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics), with just the
 * members AppController calls. The registry serves firebase-crashlytics only as 18.4.3 and 19.3.0, which
 * are built on firebase-common 20.3+, firebase-components 17.1+, firebase-installations 17.1+ and
 * firebase-sessions; the served firebase-messaging/firebase-iid 20.1.5 are built on firebase-common
 * 19.3.0, components 16 and installations 16, so the two sets cannot share one classpath. Like the real
 * one, it needs the default FirebaseApp and keeps the collection setting in the app's preferences.
 */
package com.google.firebase.crashlytics;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public class FirebaseCrashlytics {

    private final Context context;

    private FirebaseCrashlytics(Context context) {
        this.context = context;
    }

    /** Throws IllegalStateException when the default FirebaseApp has not been initialised. */
    public static FirebaseCrashlytics getInstance() {
        return new FirebaseCrashlytics(FirebaseApp.getInstance().getApplicationContext());
    }

    /**
     * Only the preference is written, and nothing is gathered or sent either way; the real class
     * also starts or stops its crash report collection.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE).edit()
                .putBoolean("firebase_crashlytics_collection_enabled", enabled).apply();
    }
}
