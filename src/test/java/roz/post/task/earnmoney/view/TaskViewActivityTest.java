/*
 * Checks the poster's view of one of their tasks: its details, the applicants tab and the buttons
 * each task state shows. Tests set job.hireRequests, job.interested, the worker or the state in
 * the shared store, open the screen with openTask, and then wait for the list, a toast or
 * finishing, since answers arrive asynchronously. Row actions go through a confirmation whose
 * title confirm returns. Refused actions, and 502 HTML bodies fed straight to the callbacks, must
 * leave both the task and the screen as they were. Other states send the poster elsewhere: a task
 * in progress to JobDetailsActivity, and an ended session to login.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.AcknowledgeCancelCallback;
import app.callbacks.TaskPostCallback;
import app.hire.ui.ApplicantFragment;
import app.image.compress.PrefsManager;
import app.hire.ui.TaskDetailsFragment;
import backend.Store;
import okhttp3.ResponseBody;
import retrofit2.Response;
import roz.post.task.earnmoney.R;

public class TaskViewActivityTest extends PosterTest {

    /**
     * Searches the fragments currently attached to the activity. It fails the test if the
     * applicants tab has not been added yet.
     */
    static ApplicantFragment applicants(TaskViewActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ApplicantFragment) return (ApplicantFragment) f;
        }
        throw new AssertionError("no applicants tab");
    }

    /**
     * Reads a TextView's text by id under the given root; the view must be a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTaskAndPollsItsApplicants() {
        // The hired doer is listed first, and its accept button is INVISIBLE, keeping its space in
        // the row. The plain applicant's accept button is visible.
        Store.User hired = doer("9000000002", "Ravi"), applicant = doer("9000000003", "Meena");
        job.hireRequests.add(hired.id);
        job.interested.add(applicant.id);

        TaskViewActivity activity = openTask(job);
        RecyclerView list = activity.findViewById(R.id.rv_transactionFrag);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Paint the fence", text(activity.getWindow().getDecorView(), R.id.tv_taskViewActivity_desc));
        assertEquals("500", text(activity.getWindow().getDecorView(), R.id.tv_taskViewActivity_amount));
        assertEquals("Ravi K", text(row(list, 0), R.id.tv_taskDetailsAdapter_name));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.ll_taskDetailsAdapter_accept).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.ll_taskDetailsAdapter_accept).getVisibility());
        // an open task with applicants: share and cancel, and Edit rather than Hire
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_taskDetailsActivity_whatsAppShare).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_taskView_activity_cancel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_taskViewActivity_EditTask).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_taskViewActivity_gotoHire).getVisibility());

        Store.User late = doer("9000000004", "Kiran");
        // Changed under the store's lock because the backend thread reads the job. Running the
        // poll's task directly must grow the list from 2 to 3 rows.
        synchronized (store) { job.interested.add(late.id); }
        applicants(activity).timerTask.run(); // the poll its timer makes every 10 s
        await(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void withoutApplicantsTheTabOffersHire() {
        TaskViewActivity activity = openTask(job);
        ApplicantFragment tab = applicants(activity);
        // With no hired doers or applicants, the empty view shows, and Hire replaces Edit.
        await(() -> tab.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_taskViewActivity_gotoHire).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_taskViewActivity_EditTask).getVisibility());
    }

    @Test
    public void unhireCancelInterestAndAcceptEachAskFirst() {
        Store.User hired = doer("9000000002", "Ravi"), first = doer("9000000003", "Meena"), second = doer("9000000004", "Kiran");
        job.hireRequests.add(hired.id);
        job.interested.add(first.id);
        job.interested.add(second.id);
        TaskViewActivity activity = openTask(job);
        RecyclerView list = activity.findViewById(R.id.rv_transactionFrag);
        await(() -> list.getAdapter().getItemCount() == 3);

        // The first row is the hired doer. Confirming removes it from hireRequests and from the
        // static TaskViewActivity.hireIds.
        row(list, 0).findViewById(R.id.ll_taskDetailsAdapter_cancel).performClick();
        assertEquals("Cancel hire request", confirm());
        await(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(job.hireRequests.isEmpty());
        assertFalse(TaskViewActivity.hireIds.contains(hired.id));

        // With the hired row gone, row 0 is the first applicant, and its cancel asks to remove the
        // applicant.
        row(list, 0).findViewById(R.id.ll_taskDetailsAdapter_cancel).performClick();
        assertEquals("Remove applicant", confirm());
        await(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(job.interested.contains(first.id));

        // Accepting the last applicant makes it the worker, starts the task and closes the screen.
        row(list, 0).findViewById(R.id.ll_taskDetailsAdapter_accept).performClick();
        assertEquals("Accept applicant", confirm());
        await(activity::isFinishing);
        assertEquals(Store.State.IN_PROGRESS, job.state);
        assertEquals(second.id, job.worker);
    }

    @Test
    public void refusedApplicantActionsSaySoAndKeepTheTask() {
        Store.User gone = doer("9000000003", "Meena"), other = doer("9000000004", "Kiran");
        job.interested.add(gone.id);
        job.interested.add(other.id);
        TaskViewActivity activity = openTask(job);
        RecyclerView list = activity.findViewById(R.id.rv_transactionFrag);
        await(() -> list.getAdapter().getItemCount() == 2);

        row(list, 0).findViewById(R.id.ll_taskDetailsAdapter_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_alertcancel).performClick(); // changed their mind
        synchronized (store) { assertTrue(job.interested.contains(gone.id)); job.interested.remove(gone.id); } // withdrew meanwhile
        // The applicant has already withdrawn, so the confirmed removal is refused with a toast.
        row(list, 0).findViewById(R.id.ll_taskDetailsAdapter_cancel).performClick();
        confirm();
        await(() -> "The task could not be cancelled".equals(ShadowToast.getTextOfLatestToast()));

        synchronized (store) { job.interested.remove(other.id); }
        // The refused removal left both rows in place, so row 1 is the other applicant. It was
        // removed in the store, so accepting is refused and the task stays open.
        row(list, 1).findViewById(R.id.ll_taskDetailsAdapter_accept).performClick();
        confirm();
        await(() -> activity.getString(R.string.task_not_accept).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(Store.State.OPEN, job.state);
    }

    @Test
    public void detailsTabsNavigateToThePlaceAndGridTheAttachments() {
        // Four URLs, but only three are gridded and counted in the media tab.
        job.contentURLs.add(backend.url() + "/fence.png");
        job.contentURLs.add(backend.url() + "/walk.mp4");
        job.contentURLs.add(backend.url() + "/quote.pdf");
        job.contentURLs.add(backend.url() + "/notes.zip");
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Installing the maps package makes the marker's navigation intent target that package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);

        TaskViewActivity activity = openTask(job);
        RecyclerView grid = activity.findViewById(R.id.recyclerOtherMedia);
        await(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("MEDIA (3)", TaskDetailsFragment.tabLayout.getTabAt(1).getText().toString());
        ImageView map = activity.findViewById(R.id.img_map);
        // Waits for the map's progress bar to hide, which marks the map load as finished.
        await(() -> ((View) map.getParent()).findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertNotNull(map.getDrawable()); // the stand-in's placeholder map

        activity.findViewById(R.id.img_marker).performClick();
        Intent navigate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The navigation URI puts the job's location after "q=".
        assertEquals("google.navigation:q=" + HERE, navigate.getDataString());
        assertEquals("com.google.android.apps.maps", navigate.getPackage());

        // With checking on, starting an intent no activity resolves fails, so tapping the PDF at
        // grid index 2 shows the no-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app here opens a PDF
        row(grid, 2).performClick();
        assertEquals("No app found to open this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editOpensTheEditorAndShareSendsTheDeepLink() {
        TaskViewActivity activity = openTask(job);
        // Waits for the static jobDetails, since Edit passes the job's id to EditTaskActivity.
        await(() -> TaskViewActivity.jobDetails != null);

        activity.findViewById(R.id.btn_taskViewActivity_EditTask).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditTaskActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(job.id, edit.getStringExtra("job_id"));

        activity.findViewById(R.id.ll_taskDetailsActivity_whatsAppShare).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(job.deepLink(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aDoersDeferralIsAcknowledgedOrTheTaskPostedAgain() {
        // Both jobs were abandoned by the same doer. The post button appearing shows that the
        // deferral state has loaded.
        Store.User quitter = doer("9000000002", "Ravi");
        Store.Job other = store.addJob(poster, "Carry boxes", 300, HERE);
        for (Store.Job j : new Store.Job[] {job, other}) {
            j.worker = quitter.id;
            j.state = Store.State.DOER_NOT_DOING;
        }

        TaskViewActivity acknowledge = openTask(job);
        await(() -> acknowledge.findViewById(R.id.ll_taskView_activity_post).getVisibility() == View.VISIBLE);
        // Cancel here acknowledges the deferral and archives the job.
        acknowledge.findViewById(R.id.ll_taskView_activity_cancel).performClick();
        await(acknowledge::isFinishing);
        assertEquals(Store.State.ARCHIVED, job.state);

        TaskViewActivity repost = openTask(other);
        await(() -> repost.findViewById(R.id.ll_taskView_activity_post).getVisibility() == View.VISIBLE);
        // Post reopens the other job.
        repost.findViewById(R.id.ll_taskView_activity_post).performClick();
        await(repost::isFinishing);
        assertEquals(Store.State.OPEN, other.state);
    }

    @Test
    public void aTaskInProgressOpensItsJobDetails() {
        Store.User worker = doer("9000000002", "Ravi");
        job.worker = worker.id;
        job.state = Store.State.IN_PROGRESS;
        // A task in progress does not stay on this screen: it opens JobDetailsActivity with the
        // job's id and worker and finishes.
        TaskViewActivity activity = openTask(job);
        await(activity::isFinishing);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JobDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(job.id, details.getStringExtra("key"));
        assertEquals(worker.id, details.getStringExtra("JobWorker"));
    }

    @Test
    public void aRefusedRepostShowsTheServersMessage() {
        job.state = Store.State.DOER_NOT_DOING;
        TaskViewActivity activity = openTask(job);
        await(() -> activity.findViewById(R.id.ll_taskView_activity_post).getVisibility() == View.VISIBLE);
        synchronized (store) { job.set(Store.State.OPEN); } // posted again meanwhile

        activity.findViewById(R.id.ll_taskView_activity_post).performClick();
        // The backend's refusal text is shown as the toast, and the screen stays open.
        await(() -> "Only a cancelled job can be posted again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // an error page in place of the server's message, for the repost and the acknowledgement
        new TaskPostCallback(activity).onResponse(null, Response.error(502, ResponseBody.create(null, "<html>Bad Gateway</html>")));
        assertEquals("Some issue in api. Please try again", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        new AcknowledgeCancelCallback(activity).onResponse(null, Response.error(502, ResponseBody.create(null, "<html>Bad Gateway</html>")));
        assertEquals("Some issue in api. Please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLoadHidesTheProgressAndSaysSo() {
        synchronized (store) { store.jobs.remove(job.id); } // the stand-in answers 404
        TaskViewActivity activity = openTask(job);
        // When the load fails, the screen shows "Server Error" and hides the progress bar.
        await(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void anEndedSessionOpensLogin() {
        // Without any session the load ends the session: the screen finishes, login opens and the
        // stored token is emptied.
        synchronized (store) { store.sessions.clear(); }
        TaskViewActivity activity = openTask(job);
        await(activity::isFinishing);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", PrefsManager.getInstance(activity).prefs.getString("token", ""));
    }
}
