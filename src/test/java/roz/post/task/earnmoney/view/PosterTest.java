/*
 * Base for the poster-screen tests. Before each test it clears static task state, signs in a
 * poster and adds one task near HERE. open() records every ActivityController, so closeScreens can
 * destroy screens still alive after a test and stop their timers; controller() finds the lifecycle
 * of a recorded activity, and next() opens the app's last-started activity through the same
 * record. The remaining helpers advance the main looper so frames draw, fetch list rows, trigger
 * pull-to-refresh, and press a confirm dialog's OK.
 */
package roz.post.task.earnmoney.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.image.compress.JobDetailStore;
import backend.Store;
import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.R;

/** The poster's screens: a signed-in poster with one posted task in the backend stand-in. */
public abstract class PosterTest extends BackendTest {

    /**
     * The location string used for the poster and the task; doer() places doers a short way from
     * it.
     */
    static final String HERE = "12.9716,77.5946";
    protected Store.User poster;
    protected Store.Job job;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void postTask() {
        // These statics and the JobDetailStore singleton outlive a test, so they are reset to keep
        // one test's task from leaking into the next.
        TaskViewActivity.hireIds.clear();
        TaskViewActivity.jobDetails = null;
        JobDetailStore.getInstance().jobDetail = null;
        poster = signIn("9000000001", "Asha", HERE);
        job = store.addJob(poster, "Paint the fence", 500, HERE);
        job.area = "Indiranagar";
    }

    /** Ends the screens a test opened, so their timers stop. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            // Screens the test already destroyed are skipped, so each lifecycle is driven down
            // only once.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    protected Store.User doer(String mobile, String name) {
        Store.User u = store.addUser(mobile, name, "Kumar");
        u.registerLocation = "12.9720,77.5950";
        return u;
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        // Recorded before setup(), so a screen is still closed after the test even when its setup
        // throws.
        opened.add(c);
        return c.setup().get();
    }

    /** The lifecycle of a screen this test opened. */
    protected ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) return c;
        }
        // Only activities started through open() have a controller here.
        throw new AssertionError("not opened here");
    }

    /** The activity the app started last (checked to be of the type), opened as the host would. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails on both a missing start and a start of another class, naming what was actually
        // started.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        return open(type, intent);
    }

    /** TaskViewActivity as the task list opens it for the poster's task. */
    protected TaskViewActivity openTask(Store.Job j) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskViewActivity.class)
                .putExtra("job_id", j.id).putExtra("JobOwner_id", j.owner)
                .putExtra("hire_id", String.join(",", j.hireRequests));
        return open(TaskViewActivity.class, intent);
    }

    /** Lets the screens draw (frames run as time passes). */
    protected static void draw() {
        // 100 ms of main-looper time lets queued frames and short delayed messages run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Row i of the list, scrolled into view and drawn. */
    protected static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        draw();
        // findViewHolderForAdapterPosition returns null for rows not yet bound, so the list is
        // scrolled and drawn first.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A pull to refresh: the layout's refresh listener, as the gesture calls it. */
    protected static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection; this
        // depends on the library keeping the field name mListener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Presses the OK button of the confirm dialog on screen, after checking its title. */
    protected static String confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title is read before OK is clicked, while the dialog's views are still in place.
        String title = ((android.widget.TextView) dialog.findViewById(R.id.custom_dialog_exit)).getText().toString();
        dialog.findViewById(R.id.btn_alertokay).performClick();
        return title;
    }
}
