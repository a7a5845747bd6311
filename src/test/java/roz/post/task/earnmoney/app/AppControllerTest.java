/*
 * Checks that starting the application makes AppController the instance and sets up the default
 * FirebaseApp with the app's google_app_id. It also checks that Crashlytics collection is stored
 * as enabled and that TransferService is the first service started. Then the SplashScreen, given
 * two seconds of looper time, must lead to LoginActivity.
 */
package roz.post.task.earnmoney.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.view.LoginActivity;
import roz.post.task.earnmoney.view.SplashScreen;

public class AppControllerTest extends BackendTest {

    @Test
    public void theAppStartsWithFirebaseCrashReportsAndTheUploadServiceThenOpensItsFirstScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AppController.getInstance());
        assertSame(app, FirebaseApp.getInstance().getApplicationContext());
        assertEquals(app.getString(R.string.google_app_id), FirebaseApp.getInstance().getOptions().getApplicationId());
        assertTrue(app.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)
                .getBoolean("firebase_crashlytics_collection_enabled", false));
        // getNextStartedService returns the earliest service start not yet taken, so
        // TransferService must be the first service the application starts.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TransferService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildActivity(SplashScreen.class).setup();
        // Moving the looper clock by two seconds fires the splash screen's delayed start, so that
        // delay must be no longer than this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // No user was signed in, so the prefs are empty and the splash screen must open
        // LoginActivity.
        startedActivity(LoginActivity.class);
    }
}
