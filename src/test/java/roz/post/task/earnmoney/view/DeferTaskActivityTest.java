/*
 * Tests the poster's cancellation screen, DeferTaskActivity, opened from the task view's Cancel
 * button for the job the parent class seeds. openCancel waits for the task's details to load
 * before tapping Cancel, then picks up the started screen. With reasons chosen and the dialog
 * confirmed, the job becomes ARCHIVED and its deferReason holds the reasons. Without any reason a
 * toast asks for one and the job stays OPEN.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import roz.post.task.earnmoney.R;

public class DeferTaskActivityTest extends PosterTest {

    /** DeferTaskActivity as the poster's task view opens it from Cancel. */
    private DeferTaskActivity openCancel() {
        TaskViewActivity task = openTask(job);
        // The details load asynchronously, so the Cancel tap waits for them to be loaded first.
        await(() -> TaskViewActivity.jobDetails != null);
        task.findViewById(R.id.ll_taskView_activity_cancel).performClick();
        return next(DeferTaskActivity.class);
    }

    @Test
    public void theChosenReasonsAreSentWithTheCancellation() {
        DeferTaskActivity activity = openCancel();
        assertEquals("Task Cancellation", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.posterCancellationLayoutBeforeTaskStart).getVisibility());

        ((CheckBox) activity.findViewById(R.id.poster_reason_before_start_4)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.poster_reason_before_start_2)).setChecked(true);
        ((EditText) activity.findViewById(R.id.other_reason_edittext)).setText("Moved away");
        activity.findViewById(R.id.task_cancel_button).performClick();
        // confirm() accepts the dialog that pops up and returns its text, which must read "Cancel
        // task".
        assertEquals("Cancel task", confirm());

        await(activity::isFinishing);
        assertEquals(Store.State.ARCHIVED, job.state);
        // The chosen reasons and the free text are joined with commas and no spaces, with the
        // typed reason last.
        assertEquals("No suitable applicants,I found someone else,Moved away", job.deferReason);
    }

    @Test
    public void withoutAReasonNothingIsSent() {
        DeferTaskActivity activity = openCancel();
        activity.findViewById(R.id.task_cancel_button).performClick();
        assertEquals("Please share the reason", ShadowToast.getTextOfLatestToast());
        // With no reason, only the toast appears: the screen stays open and the job keeps its OPEN
        // state.
        assertFalse(activity.isFinishing());
        assertEquals(Store.State.OPEN, job.state);
    }
}
