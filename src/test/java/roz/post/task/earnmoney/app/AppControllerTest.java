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
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

import java.time.Duration;

import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.HostRunner;
import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.view.LoginActivity;
import roz.post.task.earnmoney.view.SplashScreen;

@RunWith(AppControllerTest.NewProcess.class)
public class AppControllerTest extends BackendTest {

    /**
     * Each test as a new process of the app, as on a device: without it the default FirebaseApp of an earlier
     * test's application (a static) is kept, bound to that application.
     */
    public static class NewProcess extends HostRunner {
        public NewProcess(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            sandbox.getRobolectricClassLoader().loadClass(FirebaseApp.class.getName()).getMethod("clearInstancesForTest").invoke(null);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    @Test
    public void theAppStartsWithFirebaseCrashReportsAndTheUploadServiceThenOpensItsFirstScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AppController.getInstance());
        assertSame(app, FirebaseApp.getInstance().getApplicationContext());
        assertEquals(app.getString(R.string.google_app_id), FirebaseApp.getInstance().getOptions().getApplicationId());
        assertTrue(app.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)
                .getBoolean("firebase_crashlytics_collection_enabled", false));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TransferService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        startedActivity(LoginActivity.class);
    }
}
