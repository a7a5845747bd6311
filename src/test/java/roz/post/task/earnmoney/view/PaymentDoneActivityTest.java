/*
 * Follows the doer's side of a paid task. Opening the task detail of a job in state PAID, with the
 * signed-in user as its worker, starts PaymentDoneActivity. That screen shows the description and
 * amount, and running its timer task by hand brings the done button to the collected-cash text
 * once the profile is loaded. Confirming needs the checkbox. It then moves the job to COMPLETED
 * and opens the rating screen as "doer" with the owner's first name, and the help link opens the
 * help screen.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.R;

public class PaymentDoneActivityTest extends BackendTest {

    @Test
    public void aPaidTaskOpensThePaymentScreenWhichConfirmsTheReceipt() {
        Application app = RuntimeEnvironment.getApplication();
        Store.User owner = store.addUser("9000000001", "Asha", "Rao");
        // The signed-in user is the doer; the owner only exists in the store.
        Store.User doer = signIn("9000000002", "Ravi", "12.97,77.59");
        Store.Job job = store.addJob(owner, "Fix the tap", 500, "12.97,77.60");
        job.worker = doer.id;
        job.state = Store.State.PAID;
        Bundle extras = new Bundle();
        // The detail screen is opened with the job id under "key" and its owner under "JobOwner".
        extras.putString("key", job.id);
        extras.putString("JobOwner", job.owner);
        TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent(app, TaskDetailActivity.class).putExtras(extras)).setup().get();
        await(() -> detail.jobDetail != null);

        // The redirect is read straight after jobDetail appears, with no further wait.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentDoneActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PaymentDoneActivity> screen = Robolectric.buildActivity(PaymentDoneActivity.class, next).setup();
        PaymentDoneActivity a = screen.get();
        assertEquals("Fix the tap", a.descriptionView.getText().toString());
        assertEquals("500", a.amountView.getText().toString());
        // The timer task is run directly instead of waiting for its schedule.
        a.timerTask.run();
        await(() -> a.getString(R.string.collected_cash).equals(a.doneButton.getText().toString()) && a.profileDetail != null);
        assertTrue(a.doneButton.isEnabled());

        a.doneButton.performClick();
        // A click without the checkbox is refused with a toast, and the job stays PAID until the
        // second click.
        assertEquals("Please check mark of checkbox", ShadowToast.getTextOfLatestToast());
        a.amountCheckBox.performClick();
        a.doneButton.performClick();
        // The state change in the store and the start of the rating screen are awaited separately.
        await(() -> job.state == Store.State.COMPLETED);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentSucessStarActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("doer", rate.getStringExtra("task_role"));
        assertEquals("Asha", rate.getStringExtra("job_owner_name"));

        a.helpView.performClick();
        assertEquals(HelpSupportActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The screen is paused and stopped at the end, taking it through teardown.
        screen.pause().stop();
    }
}
