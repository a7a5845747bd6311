/*
 * Drives JobDetailsActivity against the shared store in three cases: an assigned job that is in
 * progress, a details response that has no content URLs, and a job waiting for payment. The
 * @Before step signs in an owner, adds a worker and assigns the job to that worker in the store.
 * open() then launches the screen with the extras a task list passes. Each test waits on the
 * activity's own fields or its finishing state before asserting, because the details load
 * asynchronously.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.callbacks.JobDetailsCallback;
import backend.Store;
import retrofit2.Response;
import roz.post.task.earnmoney.BackendTest;

public class JobDetailsActivityTest extends BackendTest {
    Store.User owner, worker;
    Store.Job job;

    @Before
    public void assignAJob() {
        // The owner is the signed-in user, so the screen is seen from the owner's side; the worker
        // exists only in the store.
        owner = signIn("9000000001", "Asha", "12.97,77.59");
        worker = store.addUser("9000000002", "Ravi", "Kumar");
        job = store.addJob(owner, "Fix the tap", 500, "12.97,77.60");
        // The worker and state are set directly on the store object with no request, so the first
        // load already sees the job assigned and in progress.
        job.worker = worker.id;
        job.state = Store.State.IN_PROGRESS;
    }

    /** Opens the job as the task list opens an assigned job. */
    JobDetailsActivity open() {
        Bundle extras = new Bundle();
        extras.putString("key", job.id);
        extras.putString("JobOwner", job.owner);
        extras.putString("JobWorker", job.worker);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailsActivity.class).putExtras(extras);
        // setup() runs create, start and resume, so whatever load the activity starts on creation
        // is already under way when this returns.
        return Robolectric.buildActivity(JobDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void anAssignedJobShowsItsWorkerAndCanBeCancelled() {
        JobDetailsActivity a = open();
        // jobDetails stays null until the response has been applied, so asserting on the views
        // earlier would see them empty.
        await(() -> a.jobDetails != null);

        assertEquals("500", a.priceText.getText().toString());
        assertEquals("Fix the tap", a.titleText.getText().toString());
        // The name text holds the worker's first and last name joined by a space ("Ravi" +
        // "Kumar"), not the owner's name, whatever the field is called.
        assertEquals("Ravi Kumar", a.ownerNameText.getText().toString());
        assertEquals("In-Progress", a.inProgressButton.getText().toString());
        // While the job is in progress the button is only a disabled label.
        assertFalse(a.inProgressButton.isEnabled());
        assertEquals(View.VISIBLE, a.cancelLayout.getVisibility());
        // Cancelling starts DeferTaskActivity and passes the job id under "job_id".
        a.cancelLayout.performClick();
        Intent defer = shadowOf(a).getNextStartedActivity();
        assertEquals(DeferTaskActivity.class.getName(), defer.getComponent().getClassName());
        assertEquals(job.id, defer.getStringExtra("job_id"));
    }

    @Test
    public void aJobWithoutContentUrlsIsShown() {
        JobDetailsActivity a = open();
        await(() -> a.jobDetails != null);
        // Clearing the content URLs and blanking the name before replaying the callback shows that
        // a null list gives zero items and that the name is still filled in again.
        a.jobDetails.setContentURLs(null);
        a.ownerNameText.setText("");

        // The callback is called directly, with a null call and a successful response wrapping the
        // same details object.
        new JobDetailsCallback(a).onResponse(null, Response.success(a.jobDetails));

        assertEquals("Ravi Kumar", a.ownerNameText.getText().toString());
        assertEquals(0, a.items.size());
    }

    @Test
    public void aJobWaitingForPaymentLeadsToThePayment() {
        // The state changes before open(), so the very first load sees the job as done and pending
        // payment.
        job.state = Store.State.DONE_PENDING_PAYMENT;

        JobDetailsActivity a = open();

        // The screen does not stay on the job; it finishes itself, so the test waits for that and
        // then looks at the intent it started.
        await(a::isFinishing);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(job.id, pay.getStringExtra("job_id"));
        assertEquals(worker.id, pay.getStringExtra("job_worker_id"));
        // The amount travels as the string "500", the same form the price text shows.
        assertEquals("500", pay.getStringExtra("amount"));
        // dateUpdated must be a decimal string that parses to a positive long.
        assertTrue(Long.parseLong(pay.getStringExtra("dateUpdated")) > 0);
    }
}
