/*
 * Drives the task editing screen through the helpers of UploadScreens. Each test posts a job for
 * the signed-in user, adds a picture link and a document link to it, and opens EditTaskActivity
 * with the job and owner ids. It then checks what a save writes to the store. One test edits a job
 * that is still only posted, and one edits a job that already has a hire request. The last walks
 * the upload options, including a cancelled camera and a cancelled upload.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import backend.Backend;
import backend.Store;
import roz.post.task.earnmoney.R;

public class EditTaskActivityTest extends UploadScreens {

    /** My job with a picture and a document, opened for editing from its task view. */
    private ActivityController<EditTaskActivity> editMyJob(Store.Job job) {
        // The two seeded links make the attachment list start with two entries.
        job.contentURLs.addAll(Arrays.asList(Backend.UPLOADS + "front.jpg", Backend.UPLOADS + "quote.pdf"));
        Intent intent = new Intent(app, EditTaskActivity.class).putExtra("job_id", job.id).putExtra("JobOwner_id", job.owner);
        ActivityController<EditTaskActivity> screen = Robolectric.buildActivity(EditTaskActivity.class, intent).setup();
        // jobsDetail is filled once the job has loaded, and the tests read it before touching the
        // form.
        await(() -> screen.get().jobsDetail != null);
        return screen;
    }

    @Test
    public void thePostedTaskLoadsAndSavingUpdatesIt() throws Exception {
        Store.User me = signIn("9876543210", "Asha", "28.61,77.20");
        Store.Job job = store.addJob(me, "Fix the tap", 200, "28.61,77.20");
        // Camera permission starts denied, so the video option asks for permissions and
        // allowAskedPermissions answers that request.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<EditTaskActivity> screen = editMyJob(job);
        EditTaskActivity activity = screen.get();

        assertEquals("Fix the tap", activity.titleInput.getText().toString());
        assertEquals("200", activity.amountInput.getText().toString());
        assertEquals(2, activity.attachmentContainer.getChildCount());

        // Removing the first attachment, the picture, leaves the PDF; the uploaded video then
        // brings the count back to two.
        activity.attachmentContainer.getChildAt(0).findViewById(R.id.image_close).performClick();
        activity.uploadVideoLayout.performClick();
        allowAskedPermissions(screen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // File Gallery
        answer(activity, video("leak.mp4", 45));
        runStartedUploads();
        await(() -> activity.attachmentContainer.getChildCount() == 2 && activity.uploadedUrls.size() == 2);
        activity.titleInput.setText("Fix the kitchen tap");
        activity.amountInput.setText("250");
        activity.submitButton.performClick();

        await(activity::isFinishing);
        assertEquals("Update Task Successfully", ShadowToast.getTextOfLatestToast());
        // A job that is only posted is changed in place. There is still one job, with the new
        // title and price, and its links equal the screen's uploaded list in order: the PDF first,
        // then the video.
        assertEquals(1, store.jobs.size());
        assertEquals("Fix the kitchen tap", job.title);
        assertEquals(250, job.price);
        assertEquals(activity.uploadedUrls, job.contentURLs);
        assertEquals(Backend.UPLOADS + "quote.pdf", job.contentURLs.get(0));
        assertTrue(job.contentURLs.get(1).endsWith(".mp4"));
    }

    @Test
    public void aTaskNoLongerOnlyPostedIsPostedAgainAsANewTask() {
        Store.User me = signIn("9876543210", "Asha", "28.61,77.20");
        Store.Job job = store.addJob(me, "Fix the tap", 200, "28.61,77.20");
        job.hireRequests.add(store.addUser("9123456780", "Ravi", "").id);
        EditTaskActivity activity = editMyJob(job).get();
        // A hire request moves the job to HIRE_REQUESTED.
        assertEquals("HIRE_REQUESTED", activity.jobsDetail.getStatus());

        activity.amountInput.setText("300");
        activity.submitButton.performClick();

        await(activity::isFinishing);
        assertEquals("Task successfully created and under review", ShadowToast.getTextOfLatestToast());
        // Saving such a job posts a new one instead. The store now holds two jobs, and the
        // original keeps its price of 200.
        assertEquals(2, store.jobs.size());
        assertEquals(200, job.price);
        // The new job is taken as the second value of the store's jobs map, which relies on that
        // map keeping insertion order.
        Store.Job again = store.jobs.values().toArray(new Store.Job[0])[1];
        assertEquals("Fix the tap", again.title);
        assertEquals(300, again.price);
        assertEquals(job.contentURLs, again.contentURLs);
        // The copy has the new price and the same title and links, but no hire requests.
        assertTrue(again.hireRequests.isEmpty());
    }

    @Test
    public void eachUploadShowsItsDialogAndNothingCancelledIsSentAgain() throws Exception {
        Store.User me = signIn("9876543210", "Asha", "28.61,77.20");
        EditTaskActivity activity = editMyJob(store.addJob(me, "Fix the tap", 200, "28.61,77.20")).get();

        activity.uploadMusicLayout.performClick();
        // An audio file from a provider becomes a third attachment after its upload.
        answer(activity, provided(file("song.mp3", 2000)));
        runStartedUploads();
        await(() -> activity.attachmentContainer.getChildCount() == 3);
        EditTaskActivity.launchImageCapture(activity);
        cancelCamera(activity);
        // A cancelled capture starts no upload service.
        assertNull(shadowOf(app).getNextStartedService());
        activity.uploadImageLayout.performClick();
        pickImages(activity, file("wide.jpg", 16_000_000), file("tap.jpg", 900));
        // The progress dialog is shown while the two picked images wait, and cancelling it drops
        // both.
        assertTrue(activity.progressDialog.isShowing());
        cancelUpload(activity.progressDialog);
        activity.uploadImageLayout.performClick();
        File sink = file("sink.jpg", 900);
        pickImages(activity, sink);
        runStartedUploads();
        await(() -> activity.attachmentContainer.getChildCount() == 4);

        // Index 3 is the sink picture, after the two seeded links and the song.
        String url = activity.uploadedUrls.get(3);
        // The stored name is the part of the link after its last slash. Its bytes must equal the
        // picked file's, so no cancelled picture took its place.
        assertArrayEquals(Files.readAllBytes(sink.toPath()), store.files.get(url.substring(url.lastIndexOf('/') + 1)));
    }
}
