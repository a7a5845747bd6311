/*
 * Checks the screen a doer opens from the task list. It covers how an open task and its owner are
 * shown, and the action each state offers. Those actions are: apply, which goes through KYC while
 * the "verified" pref is unset; accept or decline a hire; withdraw interest; complete; wait for
 * payment; contact the owner or share; and cancel a started task with reasons. Tests set the job
 * in the shared store, then call open, which waits for jobDetail and a hidden progress bar.
 * TaskFragment.jobs, jobAdapter, refreshOnResume and HireFragment.needsReload are static and
 * written by the screens, so they are reset around every test.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import app.hire.ui.HireFragment;
import app.hire.ui.TaskFragment;
import app.image.compress.PrefsManager;
import app.jobs.adapter.JobListAdapter;
import backend.Store;
import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.Job;

public class TaskDetailActivityTest extends BackendTest {
    Application app;
    Store.User owner, doer;
    Store.Job job;

    @Before
    public void postAJob() {
        app = RuntimeEnvironment.getApplication();
        owner = store.addUser("9000000001", "Asha", "Rao");
        // A verified owner makes kycView visible on the task.
        owner.verified = true;
        doer = signIn("9000000002", "Ravi", "12.97,77.59");
        job = store.addJob(owner, "Fix the tap", 500, "12.97,77.60");
        // The area is what the location field shows, not the coordinates.
        job.area = "Indiranagar";
        TaskFragment.refreshOnResume = 0;
        HireFragment.needsReload = false;
    }

    /**
     * Runs both before and after, so a list or adapter left by one test never reaches the next
     * one.
     */
    @Before
    @After
    public void emptyTheTaskList() {
        TaskFragment.jobs.clear();
        TaskFragment.jobAdapter = null;
    }

    /** Opens the task as the task list opens it for a doer, and waits for its details. */
    TaskDetailActivity open() {
        return open(0);
    }

    /**
     * The position is the task's index in TaskFragment.jobs, which the screen updates after
     * applying; the list test passes 1.
     */
    TaskDetailActivity open(int position) {
        Bundle extras = new Bundle();
        extras.putString("key", job.id);
        extras.putString("JobOwner", job.owner);
        extras.putInt("position", position);
        TaskDetailActivity a;
        // the backend answers only after the first frame has laid out the tabs, as on a device
        synchronized (store) {
            // Building the activity and idling 100 ms both happen under the store's lock. The
            // backend cannot answer until the lock is released, and open then waits for the
            // answer.
            a = Robolectric.buildActivity(TaskDetailActivity.class,
                    new Intent(app, TaskDetailActivity.class).putExtras(extras)).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        await(() -> a.jobDetail != null && a.progressBar.getVisibility() == View.GONE);
        return a;
    }

    /**
     * Turns IOException into AssertionError, so a test can read a file inline without declaring
     * it.
     */
    static byte[] read(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets the pref the apply button checks. With it set, apply goes straight to the backend
     * instead of opening KYC.
     */
    void kyc() {
        PrefsManager.getInstance(app).prefs.edit().putBoolean("verified", true).apply();
    }

    /**
     * Presses the okay button in the latest alert dialog's custom layout; a confirmation dialog
     * must already be showing.
     */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.btn_alertokay).performClick();
    }

    @Test
    public void showsTheTaskItsOwnerAndTheButtonsForAnOpenTask() {
        // A review from another job, with a rating of 4 and the owner as reviewee, makes the
        // owner's rating read "4.0".
        Store.Review review = new Store.Review();
        review.jobId = "earlier";
        review.revieweeId = owner.id;
        review.rating = 4;
        store.reviews.add(review);
        // One content URL gives the media tab the label "MEDIA (1)".
        job.contentURLs.add(backend.url() + "/tap.jpg");
        owner.profilePictureUrl = backend.url() + "/asha.png";
        // Serves a real PNG as the owner's picture. The test waits for the image request on
        // profilePicView to complete before asserting.
        store.files.put("asha.png", read("src/main/res/drawable/logo_icon.png"));

        TaskDetailActivity a = open();
        await(() -> ((Request) a.profilePicView.getTag(R.id.glide_custom_view_target_tag)).isComplete());

        assertEquals("500", a.amountView.getText().toString());
        assertEquals("Fix the tap", a.titleView.getText().toString());
        assertEquals("Asha Rao", a.nameView.getText().toString());
        assertEquals("4.0", a.ratingView.getText().toString());
        assertEquals("Indiranagar", a.locationView.getText().toString());
        assertEquals(View.VISIBLE, a.kycView.getVisibility());
        assertEquals("APPLY", a.acceptButton.getText().toString());
        assertEquals(View.GONE, a.cardLayout.getVisibility());
        assertEquals(View.VISIBLE, a.whatsAppShareLayout.getVisibility());
        assertEquals("LOCATION", a.tabLayout.getTabAt(0).getText().toString());
        assertEquals("MEDIA (1)", a.tabLayout.getTabAt(1).getText().toString());
        assertEquals("12.97,77.60", a.locationFragment.location);
    }

    @Test
    public void applyingWithoutKycOpensKycFirstAndAppliesAfterIt() {
        TaskDetailActivity a = open();

        a.acceptButton.performClick();

        // Without KYC, apply opens KycDetailsActivity with request code 1000 and sends nothing
        // yet. Setting the pref and returning RESULT_OK makes the screen apply.
        ShadowActivity.IntentForResult kyc = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(KycDetailsActivity.class.getName(), kyc.intent.getComponent().getClassName());
        assertEquals(1000, kyc.requestCode);
        assertTrue(job.interested.isEmpty());
        kyc();
        shadowOf(a).receiveResult(kyc.intent, Activity.RESULT_OK, null);
        await(() -> "APPLIED".equals(a.acceptButton.getText().toString()));
        assertTrue(job.interested.contains(doer.id));
        assertFalse(a.acceptButton.isEnabled());
        assertEquals(View.VISIBLE, a.cancelLayout.getVisibility());
    }

    @Test
    public void applyingWithKycShowsTheTaskAppliedAndMovesItToTheTopOfTheList() {
        kyc();
        // A list model with the job's id sits at index 1 behind another task. After applying, the
        // same object must be at index 0 with status "APPLIED".
        Job listed = new Job(job.id);
        listed.setStatus("APPLY");
        TaskFragment.jobs.addAll(Arrays.asList(new Job("another"), listed));
        TaskFragment.jobAdapter = new JobListAdapter(null, new RecyclerView(app),
                Robolectric.buildActivity(Activity.class).setup().get(), TaskFragment.jobs);
        TaskDetailActivity a = open(1);

        a.acceptButton.performClick();

        await(() -> "APPLIED".equals(a.acceptButton.getText().toString()));
        assertTrue(job.interested.contains(doer.id));
        assertSame(listed, TaskFragment.jobs.get(0));
        assertEquals("APPLIED", listed.getStatus());
    }

    @Test
    public void acceptingAHireStartsTheTask() {
        kyc();
        // A hire request for the doer relabels the buttons to accept and decline. Accepting makes
        // the doer the worker and moves the job to IN_PROGRESS.
        job.hireRequests.add(doer.id);
        TaskDetailActivity a = open();
        assertEquals(a.getString(R.string.accept_task), a.acceptButton.getText().toString());
        assertEquals(a.getString(R.string.decline), a.cancelButtonText.getText().toString());

        a.acceptButton.performClick();

        await(() -> a.getString(R.string.complete_task).equals(a.acceptButton.getText().toString()));
        assertEquals(Store.State.IN_PROGRESS, job.state);
        assertEquals(doer.id, job.worker);
    }

    @Test
    public void decliningAHireClosesTheTaskAndFlagsBothLists() {
        // No KYC is set here: declining goes straight to the confirmation and needs none.
        job.hireRequests.add(doer.id);
        TaskDetailActivity a = open();

        a.cancelLayout.performClick();
        confirm();

        // Declining clears the hire request and flags both lists to reload.
        await(a::isFinishing);
        assertTrue(job.hireRequests.isEmpty());
        assertEquals(1, TaskFragment.refreshOnResume);
        assertTrue(HireFragment.needsReload);
    }

    @Test
    public void cancellingMyInterestClosesTheTaskAndFlagsTheTaskList() {
        job.interested.add(doer.id);
        TaskDetailActivity a = open();

        a.cancelLayout.performClick();
        confirm();

        await(a::isFinishing);
        assertTrue(job.interested.isEmpty());
        assertEquals(1, TaskFragment.refreshOnResume);
    }

    @Test
    public void completingTheTaskGoesBackToTheMainScreenWithTheMessage() {
        kyc();
        startedBy(doer);
        TaskDetailActivity a = open();
        a.jobDetail.setStatus("IN-PROGRESS"); // the layout takes the status in any case; so must the tap

        a.acceptButton.performClick();

        await(a::isFinishing);
        assertEquals(Store.State.DONE_PENDING_PAYMENT, job.state);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Completing restarts MainActivity with FLAG_ACTIVITY_CLEAR_TASK, so the task stack is
        // replaced.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("Task is Successfully Completed, Please wait for poster response", ShadowToast.getTextOfLatestToast());
    }

    void startedBy(Store.User worker) {
        job.worker = worker.id;
        job.state = Store.State.IN_PROGRESS;
    }

    @Test
    public void aCompletedTaskWaitsForThePaymentOnThePaymentScreen() {
        startedBy(doer);
        job.state = Store.State.DONE_PENDING_PAYMENT;
        TaskDetailActivity a = open();
        // While payment is pending the accept button is hidden, and the waiting button leads to
        // the payment screen with the owner's id.
        assertEquals(View.GONE, a.acceptButton.getVisibility());

        a.waitingPaymentButton.performClick();

        PaymentDoneActivity pay = startedActivity(PaymentDoneActivity.class);
        assertEquals(owner.id, pay.jobOwnerId);
        // Runs the timer's task directly instead of waiting for the timer. Cancelling the timer
        // afterwards stops it from outliving the test.
        pay.timerTask.run();
        await(() -> pay.getString(R.string.payment_pending).equals(pay.doneButton.getText().toString()));
        assertFalse(pay.doneButton.isEnabled());
        pay.timer.cancel();
    }

    @Test
    public void contactsTheOwnerByCallChatOrWhatsAppAndSharesTheTask() {
        startedBy(doer);
        TaskDetailActivity a = open();

        // Call and chat both use the owner's mobile number. Chat uses an smsto intent until a
        // package named "com.whatsapp" is installed, after which its intent targets that package.
        a.callLayout.performClick();
        assertEquals("tel:9000000001", shadowOf(a).getNextStartedActivity().getDataString());
        a.chatLayout.performClick();
        assertEquals("smsto:9000000001", shadowOf(a).getNextStartedActivity().getDataString());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        a.chatLayout.performClick();
        assertEquals("com.whatsapp", shadowOf(a).getNextStartedActivity().getPackage());
        a.shareLayout.performClick();
        // Sharing starts a chooser, and the wrapped intent carries the job's deep link as its
        // text.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(job.deepLink(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cancellingAStartedTaskAsTheDoerSendsTheReasonsGiven() {
        startedBy(doer);
        TaskDetailActivity a = open();
        assertEquals(View.VISIBLE, a.cancelLayout.getVisibility());

        // For a started task, confirming the cancel closes this screen and opens DeferTaskActivity
        // with the doer's reasons shown and the poster's hidden.
        a.cancelLayout.performClick();
        confirm();
        assertTrue(a.isFinishing());
        DeferTaskActivity d = startedActivity(DeferTaskActivity.class);
        assertEquals(View.VISIBLE, d.doerCancellationLayout.getVisibility());
        assertEquals(View.GONE, d.posterCancellationLayout.getVisibility());
        // Cancelling before picking any reason only toasts a request for one.
        d.cancelButton.performClick();
        assertEquals(d.getString(R.string.please_share_the_reason_of_cancellation), ShadowToast.getTextOfLatestToast());
        d.doerReason2.performClick();
        d.otherReasonEditText.setText("Fell ill");
        d.cancelButton.performClick();
        confirm();

        await(d::isFinishing);
        assertEquals(Store.State.DOER_NOT_DOING, job.state);
        // The chosen reason's text and the typed reason are joined with a comma into deferReason.
        assertEquals(d.doerReason2.getText() + ",Fell ill", job.deferReason);
        assertEquals("Task cancelled successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusalShowsTheServersMessageAndA401EndsTheSession() {
        kyc();
        TaskDetailActivity a = open();
        // The job is archived after the screen loaded, so apply is still offered but the backend
        // refuses it with a message.
        job.state = Store.State.ARCHIVED;

        a.acceptButton.performClick();
        await(() -> "This job is no longer open".equals(ShadowToast.getTextOfLatestToast()));

        synchronized (store) {
            // With every session inactive, the next apply ends the session: the screen finishes,
            // login opens and the stored token is emptied.
            store.sessions.values().forEach(s -> s.active = false);
        }
        job.state = Store.State.OPEN;
        a.acceptButton.performClick();
        await(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PrefsManager.getInstance(app).prefs.getString("token", ""));
    }
}
