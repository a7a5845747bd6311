/*
 * Drives the star-rating screen shown after a payment with Robolectric, against the backend store
 * the tests share. The @Before sets up a completed job between an owner and a signed-in doer, and
 * openAsDoer launches the screen with the extras the payment screen sends. Each test then sets a
 * rating and follows the app to one of three places: home, RateActivity for a low rating (where
 * reasons, a comment and an uploaded image are posted), or the login screen. Upload steps reuse
 * SubmitProofActivityTest's helpers for the upload service, album picks and running queued
 * uploads. Job state changes happen under the store's lock so that the backend refuses or accepts
 * the review.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.image.compress.PrefsManager;
import app.media.picker.MediaSourceClickListener;
import backend.Store;
import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.services.AWSService;
import roz.post.task.earnmoney.ui.rating.ui.RateActivity;

public class PaymentSucessStarActivityTest extends BackendTest {
    Application app;
    Store.User owner, doer;
    Store.Job job;

    @Before
    public void aPaidTask() {
        app = RuntimeEnvironment.getApplication();
        owner = store.addUser("9000000001", "Asha", "Rao");
        doer = signIn("9000000002", "Ravi", "12.97,77.59");
        // The job sits at the same coordinates as the doer's sign-in location, give or take a
        // small offset, and its price of 500 matches the "amount" extra passed below.
        job = store.addJob(owner, "Fix the tap", 500, "12.97,77.60");
        // Making the doer the worker and marking the job COMPLETED is what lets the backend accept
        // the doer's review; tests that switch to DONE_PENDING_PAYMENT see the same post refused.
        job.worker = doer.id;
        job.state = Store.State.COMPLETED;
    }

    /** The star screen as the payment screen opens it once the doer has confirmed the receipt. */
    PaymentSucessStarActivity openAsDoer() {
        // The role extras ("type" and "task_role" both "doer") decide which reason list
        // RateActivity shows. "job_owner_name" feeds the "Received successfully from …" line, and
        // a starting rating of 0 means nothing is rated yet.
        Intent intent = new Intent(app, PaymentSucessStarActivity.class).putExtra("amount", "500")
                .putExtra("name", job.title).putExtra("job_id", job.id).putExtra("type", "doer")
                .putExtra("dateUpdated", Long.toString(job.updated)).putExtra("rating", 0f)
                .putExtra("task_role", "doer").putExtra("job_owner_name", "Asha");
        // setup() runs create, start and resume, so the rating listener is attached before the
        // test touches the bar.
        return Robolectric.buildActivity(PaymentSucessStarActivity.class, intent).setup().get();
    }

    @Test
    public void aRatingAbove2PostsTheReviewAndGoesHome() {
        PaymentSucessStarActivity a = openAsDoer();
        assertEquals("Received successfully from Asha", a.nameView.getText().toString());

        // Setting the rating calls the screen's listener directly; 4 is above 2, so the review is
        // posted here rather than through RateActivity.
        a.ratingBar.setRating(4);

        // Finishing marks the end of the post, so the store is read only after it; reading earlier
        // could find no review.
        await(a::isFinishing);
        Store.Review review = store.reviews.get(0);
        // The doer rates the other side, so the reviewee is the job's owner.
        assertEquals(owner.id, review.revieweeId);
        assertEquals(4f, review.rating, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Rating successfully done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLowRatingAsksTheDoerWhyAndPostsTheReasonsCommentAndAttachment() throws IOException {
        AWSService uploads = SubmitProofActivityTest.uploadService();
        // A rating of 2 is the low case: instead of posting, the screen starts RateActivity.
        openAsDoer().ratingBar.setRating(2);
        RateActivity r = startedActivity(RateActivity.class);
        assertEquals(View.VISIBLE, r.doerReasonLayout.getVisibility());
        assertEquals(View.GONE, r.posterReasonLayout.getVisibility());

        // Submitting with no reason chosen only shows the "please share the reason" toast; nothing
        // is posted yet.
        r.submitButton.performClick();
        assertEquals(r.getString(R.string.please_share_the_reason_of_cancellation), ShadowToast.getTextOfLatestToast());
        r.uploadImageLayout.performClick();
        SubmitProofActivityTest.pickInAlbum(r, SubmitProofActivityTest.file("late.jpg"));
        // The album pick only queues the upload; runUploads executes it, and the resulting URL
        // lands in selectedFilePaths.
        SubmitProofActivityTest.runUploads(uploads);
        await(() -> r.selectedFilePaths.size() == 1);
        r.doerReasonBox1.performClick();
        r.reasonEditText.setText("Paid a day late");
        r.submitButton.performClick();

        await(r::isFinishing);
        Store.Review review = store.reviews.get(0);
        assertEquals(2f, review.rating, 0);
        // The comment joins the checked reason's text and the typed text with a comma, e.g. reason
        // 1 plus "Paid a day late" gives "<reason 1 text>,Paid a day late".
        assertEquals(r.getString(R.string.rate_doer_reason_1) + ",Paid a day late", review.comments);
        assertEquals(r.selectedFilePaths.get(0), review.media);
        // The stored file's key is the URL's last path segment, e.g. ".../abc.jpg" gives
        // "abc.jpg".
        assertTrue(store.files.containsKey(review.media.substring(review.media.lastIndexOf('/') + 1)));
    }

    @Test
    public void aPickAfterACancelledUploadSendsTheNewImage() throws IOException {
        AWSService uploads = SubmitProofActivityTest.uploadService();
        openAsDoer().ratingBar.setRating(2);
        RateActivity r = startedActivity(RateActivity.class);
        // Drops service starts queued so far, so that only the uploads begun below are in the
        // queue.
        shadowOf(app).clearStartedServices();
        r.uploadImageLayout.performClick();
        // The large image keeps the first upload running long enough for it to be cancelled.
        SubmitProofActivityTest.pickInAlbum(r, SubmitProofActivityTest.largeImage());
        SubmitProofActivityTest.cancelRunningUpload(uploads, r.progressDialog);

        r.uploadImageLayout.performClick();
        File late = SubmitProofActivityTest.file("late.jpg");
        SubmitProofActivityTest.pickInAlbum(r, late);
        SubmitProofActivityTest.runUploads(uploads);
        await(() -> r.selectedFilePaths.size() == 1);
        String url = r.selectedFilePaths.get(0);
        // Comparing bytes shows that the file stored under the URL is the second pick, not the
        // cancelled one.
        assertArrayEquals(Files.readAllBytes(late.toPath()), store.files.get(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void theImageSourcesUploadOnePickedImageAndNothingForACancelledPhoto() throws IOException {
        AWSService uploads = SubmitProofActivityTest.uploadService();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registering an activity for ACTION_IMAGE_CAPTURE lets the camera choice resolve to
        // something it can start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        openAsDoer().ratingBar.setRating(2);
        RateActivity r = startedActivity(RateActivity.class);
        ArrayAdapter<String> sources = new ArrayAdapter<>(r, android.R.layout.select_dialog_item, new String[]{"Camera", "File Gallery"});

        // The source list's position 0 is the camera and position 1 the gallery; onClick takes the
        // position, and no dialog is needed.
        new MediaSourceClickListener(r, sources, 0).onClick(null, 0);
        Intent photo = shadowOf(r).getNextStartedActivityForResult().intent;
        shadowOf(r).receiveResult(photo, Activity.RESULT_CANCELED, null);
        // A cancelled photo starts no upload, so no progress dialog is ever created.
        assertNull(r.progressDialog);

        new MediaSourceClickListener(r, sources, 0).onClick(null, 1);
        SubmitProofActivityTest.answer(r, new Intent().setData(Uri.fromFile(SubmitProofActivityTest.file("late.jpg"))));
        SubmitProofActivityTest.runUploads(uploads);
        await(() -> r.selectedFilePaths.size() == 1);
    }

    @Test
    public void aTypedReasonSubmittedAgainIsSentOnce() {
        // The store is changed under its lock because the backend may read it at the same time.
        synchronized (store) {
            job.state = Store.State.DONE_PENDING_PAYMENT;
        }
        openAsDoer().ratingBar.setRating(2);
        RateActivity r = startedActivity(RateActivity.class);
        r.reasonEditText.setText("Paid a day late");
        r.submitButton.performClick();
        // The text is matched exactly, double space included, as the app shows it on a refused
        // post.
        await(() -> "Rating  not successfully done".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (store) {
            job.state = Store.State.COMPLETED;
        }
        // The job is accepted by now; the stored comment must hold the typed text once, not
        // repeated from the first attempt.
        r.submitButton.performClick();

        await(r::isFinishing);
        assertEquals("Paid a day late", store.reviews.get(0).comments);
    }

    @Test
    public void aLowRatingFromThePosterListShowsThePostersReasons() {
        // Storing the owner's id as the signed-in user, with "type" set to poster and no
        // "task_role", makes the low rating show the poster's reasons.
        PrefsManager.getInstance(app).prefs.edit().putString("userid", owner.id).apply();
        Intent intent = new Intent(app, PaymentSucessStarActivity.class).putExtra("amount", "500")
                .putExtra("name", job.owner).putExtra("job_id", job.id).putExtra("type", "poster")
                .putExtra("dateUpdated", Long.toString(job.updated)).putExtra("rating", 0f);
        PaymentSucessStarActivity a = Robolectric.buildActivity(PaymentSucessStarActivity.class, intent).setup().get();

        a.ratingBar.setRating(1);

        RateActivity r = startedActivity(RateActivity.class);
        assertEquals(View.VISIBLE, r.posterReasonLayout.getVisibility());
        assertEquals(View.GONE, r.doerReasonLayout.getVisibility());
    }

    @Test
    public void aRefusedRatingStaysAndA401EndsTheSession() {
        synchronized (store) {
            job.state = Store.State.DONE_PENDING_PAYMENT;
        }
        PaymentSucessStarActivity a = openAsDoer();

        a.ratingBar.setRating(5);
        await(() -> "Rating  not successfully done".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertTrue(store.reviews.isEmpty());

        synchronized (store) {
            // Deactivating every session makes the next post fail with 401, which ends the session
            // and opens the login screen.
            store.sessions.values().forEach(s -> s.active = false);
        }
        a.ratingBar.setRating(4);
        await(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
