/*
 * Gives each test its own Backend and Store, points the app at Backend.url through the
 * "app.server" system property, and drops the PrefsManager singleton so prefs are read from the
 * new application. Helpers let a test sign a user in the way the app stores a login, drain the
 * main looper until a condition holds, scroll a list while offline, and build the next activity
 * the app started. startBackend runs before each test and stopBackend after it.
 */
package roz.post.task.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.image.compress.PrefsManager;
import backend.Backend;
import backend.Store;

/**
 * Base of the tests that run the app against the backend stand-in: a fresh stand-in on a free port for
 * each test, the app pointed at it with the app.server setting, and the app's prefs singleton forgotten.
 */
@RunWith(HostRunner.class)
public abstract class BackendTest {

    protected Backend backend;
    protected Store store;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, and url() reports the port actually bound.
        backend = Backend.start(0);
        store = backend.store;
        System.setProperty("app.server", backend.url());
        // Without this, getInstance would hand back the PrefsManager built for an earlier test's
        // application.
        PrefsManager.instance = null;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void await(BooleanSupplier condition) {
        // Gives a 10 second deadline in wall-clock time, because the answers come from real
        // threads.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle runs every task already queued on the main looper, including callbacks posted
            // there from network threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so one that first holds right at the
            // deadline still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Scrolls the list by dy with no network, which adds no row (such as a loading row), then back up online. */
    protected static void scrollOffline(RecyclerView list, int dy) {
        ConnectivityManager cm = (ConnectivityManager) list.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, scrolling must add no row at all. The asserted count catches any
        // loading row added while offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        int rows = list.getAdapter().getItemCount();
        list.scrollBy(0, dy);
        assertEquals(rows, list.getAdapter().getItemCount());
        // The saved network info is restored before scrolling back, so the list is online again at
        // its old position.
        shadowOf(cm).setActiveNetworkInfo(online);
        list.scrollBy(0, -dy);
    }

    /** A user of the stand-in, signed in on this device as the login callbacks store it. */
    protected Store.User signIn(String mobile, String firstName, String location) {
        Store.User user;
        String token;
        // Holding the store's lock makes adding the user, setting the location and opening the
        // session one step for any other code that locks the store.
        synchronized (store) {
            user = store.addUser(mobile, firstName, "");
            user.registerLocation = location;
            token = store.openSession(user);
        }
        // These are the keys the login callbacks write, so screens read this user as signed in.
        // apply updates the in-memory prefs at once.
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).prefs.edit()
                .putBoolean("status", true).putString("token", token).putString("userid", user.id)
                .putString("mobile", mobile).putString("firstName", firstName).putString("user_location", location)
                .apply();
        return user;
    }

    /** The activity the app started last, created and shown as the host would. */
    protected <T extends Activity> T startedActivity(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // start in order.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            // When nothing was started, the message reads "started null".
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, next);
        // setup runs create, start, post-create, resume and visible, as the system would.
        return controller.setup().get();
    }
}
