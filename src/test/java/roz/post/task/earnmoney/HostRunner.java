/*
 * Makes the runner look like an Android device to Retrofit, turns on content provider installation
 * before each test's application starts, and after each test stops Timer threads and clears state
 * kept in static fields. The constructor sets the VM name once, beforeTest runs before the sandbox
 * sets up the application, and afterTest cleans up before Robolectric's own teardown.
 */
package roz.post.task.earnmoney;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Robolectric as the app's host: like a device, it runs each test as a new process of the app (no timer, default
 * FirebaseApp, local broadcast manager or FileProvider paths left from an earlier test's application),
 * installs the manifest's content providers (Firebase's init provider, the FileProvider) before the
 * application's onCreate runs, and Retrofit, which posts callbacks to the main looper only on Android's VM,
 * sees that VM.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Retrofit picks its Android behaviour, posting callbacks to the main looper, from this
        // property, so it must be set before any Retrofit class runs.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The environment is reached by reflection, and the flag is set before super.beforeTest,
        // so providers are installed when the application is created.
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** The app's process ends with the test: its timers' threads and its singletons go with it. */
    @Override
    @SuppressWarnings("deprecation")
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        // Every java.util.Timer runs on a thread of this class. Stopping them keeps an earlier
        // test's timers from firing into the next one. Thread.stop is deprecated, hence the
        // suppression.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                thread.stop();
            }
        }
        try {
            // The test's class loader holds the app's copies of these classes. Resetting them
            // through this runner's own loader would touch different copies.
            ClassLoader app = bootstrappedMethod.getDeclaringClass().getClassLoader();
            app.loadClass("com.google.firebase.FirebaseApp").getMethod("clearInstancesForTest").invoke(null);
            Field broadcasts = app.loadClass("androidx.localbroadcastmanager.content.LocalBroadcastManager").getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
            Field paths = app.loadClass("androidx.core.content.FileProvider").getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
