/*
 * Exercises the screen a task's doer sees after the poster cancelled a started task. On it the
 * doer attaches image, video and document proof through the upload service and raises a conflict
 * with them, or acknowledges the cancellation. Uploads do not run by themselves: uploadService
 * binds a created service instance to the app, and runUploads replays the recorded start intents
 * into onHandleIntent, so each pick must be followed by runUploads before waiting on
 * selectedAssets. Every success path sets TaskFragment.refreshOnResume to 1, which the setup
 * resets. The callback tests feed 502 HTML bodies directly to check the generic error toast.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sangcomz.fishbun.ui.album.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import app.callbacks.CancelTaskCallback;
import app.callbacks.ProofSubmitCallback;
import app.hire.ui.TaskFragment;
import app.image.compress.PermissionUtils;
import backend.Store;
import okhttp3.ResponseBody;
import retrofit2.Response;
import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.services.AWSService;

public class SubmitProofActivityTest extends BackendTest {
    /**
     * Store objects the backend reads and changes, kept so tests can assert on them after the
     * screen acts.
     */
    Store.User owner, doer;
    Store.Job job;

    /**
     * The doer is the signed-in user and the job's worker, and POSTER_DEFERRED is the state this
     * screen handles.
     */
    @Before
    public void posterCancelsAStartedTask() {
        owner = store.addUser("9000000001", "Asha", "Rao");
        doer = signIn("9000000002", "Ravi", "12.97,77.59");
        job = store.addJob(owner, "Fix the tap", 500, "12.97,77.60");
        job.worker = doer.id;
        job.state = Store.State.POSTER_DEFERRED;
        // A static flag that outlives each test; resetting it means an assertion of 1 reflects
        // only the current test.
        TaskFragment.refreshOnResume = 0;
    }

    /** Opens the screen as the task list does for a task its poster cancelled. */
    SubmitProofActivity open() {
        // The extras the task list sends. The details load asynchronously, so open waits until
        // jobsDetail is set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitProofActivity.class)
                .putExtra("job_id", job.id).putExtra("job_owner_id", job.owner);
        SubmitProofActivity a = Robolectric.buildActivity(SubmitProofActivity.class, intent).setup().get();
        await(() -> a.jobsDetail != null);
        return a;
    }

    /** The upload service as the host creates it, bound to every screen that binds it. */
    static AWSService uploadService() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the PermissionUtils.cameraPermissions set before any screen asks for it.
        shadowOf(app).grantPermissions(PermissionUtils.cameraPermissions);
        AWSService service = Robolectric.buildService(AWSService.class).create().get();
        // Binding to AWSService now returns this instance's binder, so every bound screen talks to
        // the same service that runUploads drives.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AWSService.class), service.onBind(null));
        return service;
    }

    /** Runs the uploads started since the last call, as the service's worker thread does (each start is also bound). */
    static void runUploads(AWSService service) {
        // Each upload shows up more than once among the recorded services, so identical intents,
        // compared by their URI form, run only once. Intents for other services are skipped. The
        // loop drains the queue, so the next call sees only new starts.
        Set<String> seen = new HashSet<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(AWSService.class.getName()) && seen.add(i.toUri(0))) {
                service.onHandleIntent(i);
            }
        }
    }

    static File file(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Distinct content per name lets a test compare stored bytes against the file that was
        // picked.
        Files.write(f.toPath(), ("content of " + name).getBytes());
        return f;
    }

    /** A picked image large enough that its upload is still running when the user cancels it. */
    static File largeImage() throws IOException {
        File f = file("large.jpg");
        // Overwrites the content with 16,000,000 bytes so the transfer is still running when the
        // cancel button is pressed.
        Files.write(f.toPath(), new byte[16_000_000]);
        return f;
    }

    /** Starts the upload the screen asked for and cancels it from the progress dialog while it runs. */
    static void cancelRunningUpload(AWSService service, ProgressDialog dialog) {
        Application app = RuntimeEnvironment.getApplication();
        // Idling lets the pending bind connect before the upload is handed to the service.
        shadowOf(Looper.getMainLooper()).idle(); // the service connects
        service.onHandleIntent(shadowOf(app).getNextStartedService());
        // Drops the remaining record of this upload so a later runUploads does not run it again.
        shadowOf(app).clearStartedServices(); // its binding
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waits until no thread named with the TransferUtility prefix is alive, so the cancelled
        // transfer cannot overlap the next upload.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("TransferUtility")));
    }

    /** Answers the screen's last request for a result with RESULT_OK and this data. */
    static void answer(Activity screen, Intent data) {
        // Consumes the most recent request for a result and answers it with that request's own
        // intent.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /** Picks the image in the album picker the screen opened, and hands the picker's answer back. */
    static void pickInAlbum(Activity screen, File image) {
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        // The picker is built as a real activity, and its own recorded result code and intent are
        // what the screen receives.
        AlbumActivity picker = Robolectric.buildActivity(AlbumActivity.class, album.intent).setup().get();
        answer(picker, new Intent().setData(Uri.fromFile(image)));
        shadowOf(screen).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void raisesTheConflictWithTheImageVideoAndDocumentAttached() throws IOException {
        AWSService uploads = uploadService();
        SubmitProofActivity a = open();
        assertEquals(a.getString(R.string.poster_has_cancelled_task, "Asha Rao"),
                ((android.widget.TextView) a.findViewById(R.id.doerCancelTaskTitle)).getText().toString());

        a.findViewById(R.id.submitProofButton).performClick();
        // Submitting with nothing attached only toasts; the store gets no conflict.
        assertEquals("No Proof attached for submission!", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.cameraImageview).performClick();
        pickInAlbum(a, file("work.jpg"));
        runUploads(uploads);
        // Each finished upload adds its URL to selectedAssets, so the count tracks how many
        // uploads have completed.
        await(() -> a.selectedAssets.size() == 1);

        File video = file("work.mp4");
        // Registers the video with a 30,000 ms duration so the media player can report its length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        a.findViewById(R.id.videoImageview).performClick();
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the second entry of the source list; the request it starts is answered with the
        // video file.
        sources.performItemClick(null, 1, 1);
        answer(a, new Intent().setData(Uri.fromFile(video)));
        // The video upload is started asynchronously, so the test waits for the service start
        // before running it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        runUploads(uploads);
        await(() -> a.selectedAssets.size() == 2);

        a.findViewById(R.id.documentImageview).performClick();
        answer(a, new Intent().setData(Uri.fromFile(file("bill.pdf"))));
        runUploads(uploads);
        await(() -> a.selectedAssets.size() == 3);

        a.findViewById(R.id.submitProofButton).performClick();
        await(a::isFinishing);
        Store.Conflict conflict = store.conflicts.get(0);
        assertEquals(doer.id, conflict.raisedBy);
        // The conflict's media is the uploaded URLs joined by commas in pick order: image, video,
        // then document.
        assertEquals(String.join(",", a.selectedAssets), conflict.media);
        assertTrue(conflict.media.matches("\\S+\\.jpg,\\S+\\.mp4,\\S+\\.pdf"));
        assertEquals(3, store.files.size());
        assertEquals(1, TaskFragment.refreshOnResume);
        assertEquals("Successfully submitted the proof!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickAfterACancelledUploadSendsTheNewImage() throws IOException {
        AWSService uploads = uploadService();
        SubmitProofActivity a = open();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        a.findViewById(R.id.cameraImageview).performClick();
        pickInAlbum(a, largeImage());
        // The progress dialog's negative button cancels the large upload while it is running.
        cancelRunningUpload(uploads, a.getProgressDialog());

        a.findViewById(R.id.cameraImageview).performClick();
        File work = file("work.jpg");
        pickInAlbum(a, work);
        runUploads(uploads);
        await(() -> a.selectedAssets.size() == 1);
        // The part of the URL after the last slash is the store's file key. Its bytes must match
        // the second image, not the cancelled large one.
        String url = a.selectedAssets.get(0);
        assertArrayEquals(Files.readAllBytes(work.toPath()), store.files.get(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void acknowledgingTheCancellationArchivesTheTask() {
        SubmitProofActivity a = open();

        // Acknowledging moves the job to ARCHIVED and closes the screen.
        a.findViewById(R.id.cancelButton).performClick();

        await(a::isFinishing);
        assertEquals(Store.State.ARCHIVED, job.state);
        assertEquals(1, TaskFragment.refreshOnResume);
        assertEquals("Successfully acknowledged task cancellation!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedAcknowledgementShowsTheServersMessage() {
        SubmitProofActivity a = open();
        synchronized (store) {
            // The job changes state after the screen has loaded, so the backend refuses the
            // acknowledgement and its message is shown as the toast.
            job.state = Store.State.IN_PROGRESS;
        }

        a.findViewById(R.id.cancelButton).performClick();

        await(() -> "There is no cancellation to acknowledge".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.isFinishing());

        // an error page in place of the server's message, for the acknowledgement and the proof
        a.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        new CancelTaskCallback(a, null).onResponse(null, Response.error(502, ResponseBody.create(null, "<html>Bad Gateway</html>")));
        assertEquals("Some issue in api. Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        ShadowToast.reset();
        new ProofSubmitCallback(a).onResponse(null, Response.error(502, ResponseBody.create(null, "<html>Bad Gateway</html>")));
        assertEquals("Some issue in api. Please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUploadThatBringsNoUrlClosesTheProgressDialog() {
        SubmitProofActivity a = open();
        // Shows the progress dialog before a "message" broadcast with no extras arrives. The
        // dialog must close, and nothing must be added to selectedAssets.
        a.showProgressDialog(2);

        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("message"));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(a.getProgressDialog());
        assertTrue(a.selectedAssets.isEmpty());
    }
}
