/*
 * Exercises KycActivity as the main menu's KYC item opens it for an unverified user. The test
 * fills in name, ID number and date of birth, attaches an ID picture through the chooser dialog,
 * and submits. A valid number with a picture marks the user verified both in the store and in the
 * stored preferences, and afterwards applying to a job registers interest directly. A missing
 * picture, or a number the server refuses, leaves the user unverified and the screen open.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.image.compress.PrefsManager;
import backend.Store;
import roz.post.task.earnmoney.R;

public class KycActivityTest extends ProfileScreensTest {

    private Store.User me;
    private Store.Job job;

    /** KycActivity as the main menu's KYC item opens it, for a user not yet verified. */
    private KycActivity openFromTheMenu() {
        me = signIn("9000000001", "Asha", "12.97,77.59");
        // Both records are added while holding the store's monitor, so any code that also locks
        // the store sees them together or not at all.
        synchronized (store) {
            job = store.addJob(store.addUser("9000000002", "Ravi", ""), "Paint the gate", 300, "12.97,77.59");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity is reached exactly as the menu starts it, so any extras the menu adds are
        // present.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_kyc));
        return startedActivity(KycActivity.class);
    }

    private void fill(KycActivity kyc, String idNumber) {
        kyc.nameInput.setText("Asha Rao");
        kyc.idNumberInput.setText(idNumber);
        kyc.dobInput.setText("01/01/1990");
    }

    private void addPicture(KycActivity kyc) {
        kyc.idImage.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        pick(kyc, file("aadhaar.jpg", PNG));
        upload();
        await(() -> !kyc.idImageUrl.isEmpty());
    }

    @Test
    public void myIdDetailsAndPictureVerifyMeAndTheGateThenLetsMeApply() {
        KycActivity kyc = openFromTheMenu();
        // The number is typed with spaces, but the store ends up with the twelve digits
        // "234567890123", so the spaces are dropped on the way.
        fill(kyc, "2345 6789 0123");
        addPicture(kyc);
        kyc.findViewById(R.id.btn_kyc_submit).performClick();
        await(kyc::isFinishing);
        assertEquals("KYC Details Uploaded", toast());
        assertTrue(me.verified);
        assertEquals("234567890123", me.idProofNumber);
        assertTrue(PrefsManager.getInstance(app).prefs.getBoolean("verified", false));

        // Without a "JobWorker" extra the job counts as unassigned, so the in-progress button acts
        // as apply. Because the user is now verified, it applies directly.
        Intent intent = new Intent(app, JobDetailsActivity.class).putExtra("key", job.id).putExtra("JobOwner", job.owner);
        JobDetailsActivity details = Robolectric.buildActivity(JobDetailsActivity.class, intent).setup().get();
        details.inProgressButton.performClick();
        await(() -> job.interested.contains(me.id));
    }

    @Test
    public void aMissingOrRefusedDocumentKeepsMeUnverified() {
        KycActivity kyc = openFromTheMenu();
        fill(kyc, "2345 6789 0123");
        // Submitting before any picture has been chosen is refused with a toast.
        kyc.findViewById(R.id.btn_kyc_submit).performClick();
        await(() -> "Please select valid aadhar image".equals(toast()));

        // A four-digit number with a picture does reach submission, but the answer keeps the user
        // unverified and the screen stays open with "KYC Under Process".
        fill(kyc, "1234");
        addPicture(kyc);
        kyc.findViewById(R.id.btn_kyc_submit).performClick();
        await(() -> "KYC Under Process".equals(toast()));
        assertFalse(kyc.isFinishing());
        assertFalse(me.verified);
        assertFalse(PrefsManager.getInstance(app).prefs.getBoolean("verified", false));
    }
}
