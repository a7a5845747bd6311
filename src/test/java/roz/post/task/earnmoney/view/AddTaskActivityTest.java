/*
 * Exercises AddTaskActivity, where a poster fills in a task, attaches media through pickers and
 * the camera, and submits it to the test backend. The helpers open the screen, run the uploads it
 * started and wait for each new attachment tile, and fill in and submit the form, returning the
 * job the store received. The tests cover attachment limits, validation and the fee preview,
 * hiring a given user, session expiry, upload progress and cancellation. Most steps depend on
 * order: a picker answer is given only after its tile is tapped, and uploaded is awaited before
 * the next pick.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

import app.callbacks.AddTaskDialogClickListener;
import app.image.compress.PrefsManager;
import backend.Store;
import roz.post.task.earnmoney.R;

public class AddTaskActivityTest extends UploadScreens {

    private AddTaskActivity open(Intent intent) {
        return Robolectric.buildActivity(AddTaskActivity.class, intent).setup().get();
    }

    /** Runs the uploads the screen started and waits for its n-th tile. */
    private void uploaded(AddTaskActivity activity, int tiles) {
        runStartedUploads();
        // Tiles appear only after an upload finishes, so the child count tells how many uploads
        // have completed.
        await(() -> activity.attachmentsContainer.getChildCount() == tiles);
    }

    private Store.Job submit(AddTaskActivity activity, String title, String amount) {
        activity.titleInput.setText(title);
        activity.amountInput.setText(amount);
        activity.submitButton.performClick();
        // The store starts each test with no jobs, so the first job that appears is the one this
        // submission created.
        await(() -> !store.jobs.isEmpty());
        return store.jobs.values().iterator().next();
    }

    @Test
    public void postsATaskWithAnAttachmentOfEachKindAndACameraPhotoThenAsksForKyc() throws Exception {
        signIn("9876543210", "Asha", "28.61,77.20");
        // Permissions are denied first so that the image tap asks for them, and
        // allowAskedPermissions then grants them on the controller.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<AddTaskActivity> screen = Robolectric.buildActivity(AddTaskActivity.class, new Intent(app, AddTaskActivity.class)).setup();
        AddTaskActivity activity = screen.get();

        activity.uploadImageLayout.performClick();
        allowAskedPermissions(screen);
        pickImages(activity, file("wall.jpg", 3000));
        uploaded(activity, 1);
        activity.uploadVideoLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // Camera
        answer(activity, video("tap.mp4", 20));
        uploaded(activity, 2);
        activity.uploadMusicLayout.performClick();
        answer(activity, file("song.mp3", 2000));
        uploaded(activity, 3);
        activity.uploadFileLayout.performClick();
        answer(activity, file("list.pdf", 1000));
        uploaded(activity, 4);
        activity.uploadImageLayout.performClick();
        takePhoto(activity);
        uploaded(activity, 5);

        assertEquals(5, activity.uploadedUrls.size());
        for (String url : activity.uploadedUrls) {
            // The last path segment of each uploaded URL is the key under which the store holds
            // that file's bytes.
            assertTrue(store.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
        }
        assertTrue(activity.uploadedUrls.get(3).endsWith(".pdf"));
        String photo = activity.uploadedUrls.get(4);
        assertEquals((byte) 0xFF, store.files.get(photo.substring(photo.lastIndexOf('/') + 1))[0]); // a JPEG from the camera
        // Index 1 is the video tile, and only video tiles show the play overlay.
        assertEquals(View.VISIBLE, activity.attachmentsContainer.getChildAt(1).findViewById(R.id.videoPlay).getVisibility());
        activity.uploadVideoLayout.performClick();
        // A second video is refused with a toast, since one video is already attached.
        assertEquals(app.getString(R.string.allow_video), ShadowToast.getTextOfLatestToast());
        activity.attachmentsContainer.getChildAt(3).findViewById(R.id.image_asset).performClick();
        // Tapping the document tile opens it through a content Uri rather than a file path.
        assertEquals("content", shadowOf(app).getNextStartedActivity().getData().getScheme()); // the document opens
        activity.attachmentsContainer.getChildAt(2).findViewById(R.id.image_close).performClick(); // the audio
        // Closing the audio tile at index 2 leaves four of the five tiles.
        assertEquals(4, activity.attachmentsContainer.getChildCount());

        Store.Job job = submit(activity, "Fix the tap", "200");
        assertEquals("Fix the tap", job.title);
        assertEquals(200, job.price);
        assertEquals(activity.uploadedUrls, job.contentURLs);
        // The screen was opened without a "key" extra, so the task carries no hire request.
        assertTrue(job.hireRequests.isEmpty());
        Intent next;
        do {
            // Intents without a component are the system picker launches from earlier steps, so
            // they are skipped until the explicit start appears.
            next = shadowOf(app).getNextStartedActivity(); // past the system's picker screens
        } while (next.getComponent() == null);
        // No "verified" flag was stored in the preferences, so after posting the user is sent to
        // KYC with fromWhere 1. The hire test sets the flag and goes straight to the task.
        assertEquals(KycDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("fromWhere", 0));
    }

    @Test
    public void anEmptyOrInvalidFieldShowsItsMessageAndTheFeePreviewAddsNinePercent() {
        signIn("9876543210", "Asha", "28.61,77.20");
        AddTaskActivity activity = open(new Intent(app, AddTaskActivity.class));

        activity.submitButton.performClick();
        // Errors appear one field at a time: the title is checked before the amount.
        assertEquals("Please enter a title", activity.titleLayout.getError().toString());
        activity.titleInput.setText("Fix the tap");
        activity.submitButton.performClick();
        assertEquals("Please enter a amount", activity.amountLayout.getError().toString());
        // "2o0" contains the letter o, so it fails the same amount check as an empty field, both
        // on submit and on the fee preview.
        activity.amountInput.setText("2o0");
        activity.freeRozLayout.performClick();
        assertEquals("Please enter a amount", activity.amountLayout.getError().toString());
        // None of the failed attempts reached the backend.
        assertTrue(store.jobs.isEmpty());

        activity.amountInput.setText("200");
        activity.freeRozLayout.performClick();
        Dialog fees = ShadowDialog.getLatestDialog();
        // The fee preview for 200 shows the amount as typed, a fee of 9 percent, 200 × 0.09 =
        // 18.0, and a total of 200 + 18.0 = 218.0.
        assertEquals("₹ 200", ((TextView) fees.findViewById(R.id.tv_rozFreeDailog_taskFee)).getText().toString());
        assertEquals("₹ 18.0", ((TextView) fees.findViewById(R.id.tv_rozFreeDailog_rozFee)).getText().toString());
        assertEquals("₹ 218.0", ((TextView) fees.findViewById(R.id.tv_rozFreeDailog_totalFee)).getText().toString());
    }

    @Test
    public void openedToHireSomeoneCreatesTheTaskWithThemAndOpensIt() {
        Store.User doer = store.addUser("9123456780", "Ravi", "");
        signIn("9876543210", "Asha", "28.61,77.20");
        // Marking the user verified skips the KYC step, so submitting goes directly to the created
        // task.
        PrefsManager.getInstance(app).prefs.edit().putBoolean("verified", true).apply();
        // The "key" extra names the user to hire, and it ends up as the task's only hire request.
        AddTaskActivity activity = open(new Intent(app, AddTaskActivity.class).putExtra("key", doer.id));

        Store.Job job = submit(activity, "Paint the door", "350");

        assertEquals(Arrays.asList(doer.id), Arrays.asList(job.hireRequests.toArray()));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TaskViewActivity.class.getName(), next.getComponent().getClassName());
        // TaskViewActivity receives both the new job's id and the hired user's id.
        assertEquals(job.id, next.getStringExtra("job_id"));
        assertEquals(doer.id, next.getStringExtra("hire_id"));
    }

    @Test
    public void fivePicturesAndDocumentsAndAVideoOfAMinuteAreTheLimits() throws Exception {
        signIn("9876543210", "Asha", "28.61,77.20");
        AddTaskActivity activity = open(new Intent(app, AddTaskActivity.class));

        activity.uploadImageLayout.performClick();
        pickImages(activity, file("a.jpg", 900), file("b.jpg", 900), file("c.png", 900), file("d.jpeg", 900), file("e.jpg", 900));
        // The five images upload one after another, so each count from 1 to 5 is awaited in turn.
        for (int tiles = 1; tiles <= 5; tiles++) uploaded(activity, tiles); // one after another

        activity.uploadImageLayout.performClick();
        // A sixth picture is refused with the shared picture-and-document limit.
        assertEquals(app.getString(R.string.total_pic_doc_limit), ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes sure the next check sees a toast raised by the file tap, not
        // the one left from the image tap.
        ShadowToast.reset();
        activity.uploadFileLayout.performClick();
        assertEquals(app.getString(R.string.total_pic_doc_limit), ShadowToast.getTextOfLatestToast());
        // Documents count toward the same limit of five, so no file picker is started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.uploadVideoLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // File Gallery
        // A 75-second video exceeds the 60-second limit, so it is refused and no upload service is
        // started.
        answer(activity, video("long.mp4", 75));
        assertEquals("please select the only 60 sec video", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void anEndedSessionSendsTheUserToLogin() {
        Store.User me = signIn("9876543210", "Asha", "28.61,77.20");
        synchronized (store) {
            store.openSession(me); // signed in elsewhere: this device's session ends
        }
        AddTaskActivity activity = open(new Intent(app, AddTaskActivity.class));
        activity.titleInput.setText("Fix the tap");
        activity.amountInput.setText("200");
        activity.submitButton.performClick();

        // Submitting with the ended session makes the screen finish. No job is stored, login is
        // opened and the stored token is cleared.
        await(activity::isFinishing);
        assertTrue(store.jobs.isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PrefsManager.getInstance(app).prefs.getString("token", ""));
    }

    @Test
    public void theNotificationAndTheBarShowThePercentSent() throws Exception {
        signIn("9876543210", "Asha", "28.61,77.20");
        AddTaskActivity activity = open(new Intent(app, AddTaskActivity.class));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        activity.uploadFileLayout.performClick();
        // A 400,000-byte file is large enough for the upload to report many separate progress
        // steps.
        answer(activity, file("plan.pdf", 400_000));
        shadowOf(Looper.getMainLooper()).idle(); // the service connects
        // The service's work is run here by hand, using the intent the screen started it with.
        service.onHandleIntent(shadowOf(app).getNextStartedService());

        ShadowLooper main = shadowOf(Looper.getMainLooper());
        TreeSet<Integer> seen = new TreeSet<>();
        long end = System.currentTimeMillis() + 10_000;
        // The loop ends when the screen clears its upload dialog or after a 10-second deadline.
        while (activity.uploadDialog != null && System.currentTimeMillis() < end) {
            if (main.isIdle()) {
                // Progress is posted from the transfer thread, so an idle looper means waiting for
                // more posts rather than stopping.
                Thread.sleep(5);
                continue;
            }
            // Tasks are run one at a time so that every intermediate progress value can be
            // compared before the next one replaces it.
            main.runOneTask();
            Notification shown = shadowOf(notifications).getNotification(10011);
            if (activity.uploadDialog != null && shown != null) {
                // The dialog's bar and the notification's progress must match after each posted
                // update.
                assertEquals(shadowOf(shown).getProgress(), activity.uploadDialog.getProgress());
                seen.add(activity.uploadDialog.getProgress());
            }
        }
        assertEquals(100, (int) seen.last());
        // More than ten distinct values show that progress was reported step by step, not only at
        // the end.
        assertTrue(seen.toString(), seen.size() > 10);
        assertEquals(1, activity.attachmentsContainer.getChildCount());
        // The upload notification is removed once the upload finishes.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void cancelStopsTheUpload() throws Exception {
        signIn("9876543210", "Asha", "28.61,77.20");
        AddTaskActivity activity = open(new Intent(app, AddTaskActivity.class));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        activity.uploadFileLayout.performClick();
        // A 16,000,000-byte file keeps the transfer running long enough for the cancel to arrive
        // before it ends.
        File big = file("survey.pdf", 16_000_000);
        answer(activity, big);
        shadowOf(Looper.getMainLooper()).idle(); // the service connects
        service.onHandleIntent(shadowOf(app).getNextStartedService());
        activity.uploadDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The transfer threads are named with the TransferUtility prefix, so their absence means
        // the cancelled upload has fully stopped.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("TransferUtility")));
        assertNull(activity.uploadDialog);
        assertTrue(store.files.isEmpty());
        assertEquals(0, activity.attachmentsContainer.getChildCount());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // Cancelling one upload clears the dialog, the store, the tiles and the notification, but
        // keeps the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCancelledCameraOrBatchLeavesNothingToSendAndAProvidersFileIsSent() throws Exception {
        signIn("9876543210", "Asha", "28.61,77.20");
        AddTaskActivity activity = open(new Intent(app, AddTaskActivity.class));

        AddTaskActivity.captureImage(activity);
        cancelCamera(activity);
        // A cancelled camera shot opens no dialog and starts no upload service.
        assertNull(activity.uploadDialog);
        assertNull(shadowOf(app).getNextStartedService());
        activity.uploadImageLayout.performClick();
        pickImages(activity, file("wide.jpg", 16_000_000), file("tap.jpg", 900));
        // Cancelling the two-image batch must drop both images, including the small one queued
        // after the large one.
        cancelUpload(activity.uploadDialog);
        activity.uploadImageLayout.performClick();
        File sink = file("sink.jpg", 900);
        pickImages(activity, sink);
        uploaded(activity, 1);
        activity.uploadMusicLayout.performClick();
        answer(activity, provided(file("song.mp3", 2000)));
        uploaded(activity, 2);

        String url = activity.uploadedUrls.get(0);
        // The first stored file is byte for byte the later pick, so nothing from the cancelled
        // batch was sent in its place.
        assertArrayEquals(Files.readAllBytes(sink.toPath()), store.files.get(url.substring(url.lastIndexOf('/') + 1)));
        // A file served through a provider keeps its .mp3 extension in the uploaded URL.
        assertTrue(activity.uploadedUrls.get(1).endsWith(".mp3"));
    }

    @Test
    public void theGalleryUploadsOnePickedImageOrEachOfSeveral() throws Exception {
        signIn("9876543210", "Asha", "28.61,77.20");
        AddTaskActivity activity = open(new Intent(app, AddTaskActivity.class));
        ArrayAdapter<String> sources = new ArrayAdapter<>(activity, android.R.layout.select_dialog_item, new String[]{"Camera", "File Gallery"});
        // Index 1 in the sources adapter is File Gallery, so the listener opens the gallery
        // picker.
        new AddTaskDialogClickListener(activity, sources, 0).onClick(null, 1);
        answer(activity, file("one.jpg", 900));
        uploaded(activity, 1);

        new AddTaskDialogClickListener(activity, sources, 0).onClick(null, 1);
        // Two Uris in ClipData form the multi-select result; the first item comes from newRawUri
        // and the second is added after it.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(file("two.jpg", 900)));
        clip.addItem(new ClipData.Item(Uri.fromFile(file("three.jpg", 900))));
        Intent several = new Intent();
        several.setClipData(clip);
        // The result is delivered against the intent the listener actually started, as the system
        // would do.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, several);
        uploaded(activity, 2);
        // Each picked image is uploaded separately, giving one new tile per image.
        uploaded(activity, 3);
    }
}
