/*
 * Tests the screen where a signed-in poster offers one of their tasks to a doer. hire() launches
 * it with the doer's id in "hireId", waits for the loading bar to disappear, and lays the list out
 * at a fixed size so that its rows exist as child views. Tests then read rows, click a row's hire
 * action, reload with loadPostedTasks, or post a new task instead. Only tasks that are still open
 * and not already requested for this doer are listed, and the backend rejects a request for a task
 * taken since loading.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.R;

public class PostHireActivityTest extends BackendTest {
    private Store.User me, doer;

    /** I open the hire screen for the doer (from their profile or the hire list), with these tasks of mine. */
    private PostHireActivity hire() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostHireActivity.class).putExtra("hireId", doer.id);
        PostHireActivity activity = Robolectric.buildActivity(PostHireActivity.class, intent).setup().get();
        // A hidden progress bar marks the end of loading the poster's tasks.
        await(() -> activity.progressBar.getVisibility() == View.GONE);
        // A RecyclerView creates its row views only during measure and layout, so without these
        // calls getChildCount would stay 0.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 480, 1600);
        return activity;
    }

    private void signInWithADoer() {
        doer = store.addUser("9123456780", "Ravi", "");
        me = signIn("9876543210", "Asha", "28.61,77.20");
    }

    @Test
    public void choosingOneOfMyOpenTasksAsksTheDoerAndOpensIt() {
        signInWithADoer();
        Store.Job tap = store.addJob(me, "Fix the tap", 200, "28.61,77.20");
        // Of the three tasks only "Fix the tap" qualifies: the second is already requested and the
        // third is IN_PROGRESS, so one row is expected.
        store.addJob(me, "Paint the door", 350, "28.61,77.20").hireRequests.add(doer.id); // already asked
        store.addJob(me, "Move the sofa", 500, "28.61,77.20").state = Store.State.IN_PROGRESS;
        PostHireActivity activity = hire();

        assertEquals(1, activity.recyclerView.getChildCount());
        View row = activity.recyclerView.getChildAt(0);
        assertEquals("Fix the tap", ((TextView) row.findViewById(R.id.tv_transactionFrag_name)).getText().toString());
        row.findViewById(R.id.hire_action).performClick();

        await(activity::isFinishing);
        // The click records the doer on the task's hire requests, then finishes and opens
        // TaskViewActivity with both ids.
        assertTrue(tap.hireRequests.contains(doer.id));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tap.id, next.getStringExtra("job_id"));
        assertEquals(doer.id, next.getStringExtra("hire_id"));
    }

    @Test
    public void aRefreshThatFindsNoTaskEmptiesTheList() {
        signInWithADoer();
        Store.Job tap = store.addJob(me, "Fix the tap", 200, "28.61,77.20");
        PostHireActivity activity = hire();
        assertEquals(1, activity.recyclerView.getChildCount());

        tap.hireRequests.add(doer.id); // asked meanwhile
        // Reloading after the only task was requested leaves nothing to offer, which shows the
        // toast (leading space included) and empties the list.
        activity.loadPostedTasks();
        await(() -> activity.progressBar.getVisibility() == View.GONE);
        // The layout is repeated because the child views only update on the next layout pass.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 480, 1600);

        assertEquals(" No Content Available", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.recyclerView.getChildCount());
    }

    @Test
    public void aNewTaskOpensTheTaskFormForTheDoer() {
        signInWithADoer();
        store.addJob(me, "Fix the tap", 200, "28.61,77.20");
        PostHireActivity activity = hire();

        activity.btnPostNewTask.performClick();

        // The new-task button finishes at once, with no wait, and passes the doer's id under
        // "key".
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(doer.id, next.getStringExtra("key"));
    }

    @Test
    public void noTaskToOfferOrARefusedRequestSaysSo() {
        signInWithADoer();
        Store.Job tap = store.addJob(me, "Fix the tap", 200, "28.61,77.20");
        tap.hireRequests.add(doer.id);
        hire();
        assertEquals(" No Content Available", ShadowToast.getTextOfLatestToast());

        tap.hireRequests.clear();
        PostHireActivity activity = hire();
        // The task changes after the list has loaded, so the row is still shown but the backend
        // refuses the request; the screen stays open and no request is recorded.
        tap.state = Store.State.IN_PROGRESS; // taken meanwhile
        activity.recyclerView.getChildAt(0).findViewById(R.id.hire_action).performClick();

        await(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals("This job is no longer open", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(tap.hireRequests.contains(doer.id));
    }
}
