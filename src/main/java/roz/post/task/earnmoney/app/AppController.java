/*
 * Application subclass that publishes itself as a static singleton, turns on Crashlytics crash
 * collection and starts the S3 transfer service at launch, with multidex support.
 */
package roz.post.task.earnmoney.app;

import android.content.Intent;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class AppController extends MultiDexApplication {

    public static AppController instance;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment has run.
        instance = this;

        // Turn on crash report collection
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        try {
            getApplicationContext().startService(
                    new Intent(getApplicationContext(), TransferService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
