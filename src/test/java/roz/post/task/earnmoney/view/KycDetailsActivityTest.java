/*
 * Tests KycDetailsActivity as the gate that JobDetailsActivity opens for result with request code
 * 1000 when an unverified user presses apply. openTheGate captures that intent-for-result and
 * builds the gate from it. It keeps both the details screen and the request so the gate's result
 * can be fed back to them. Submitting a name with a cropped and uploaded picture saves both on the
 * user, marks the user verified and returns RESULT_OK, after which the details screen goes on with
 * the application. An empty name or a missing picture keeps the gate open.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import app.image.compress.PrefsManager;
import backend.Backend;
import backend.Store;
import roz.post.task.earnmoney.R;

public class KycDetailsActivityTest extends ProfileScreensTest {

    private Store.User me;
    private JobDetailsActivity details;
    /**
     * The request the details screen made; it is kept so the gate's result can be delivered back
     * to that same screen.
     */
    private ShadowActivity.IntentForResult gate;

    /** The KYC gate as a job's apply button opens it (request 1000) for a user not yet verified. */
    private KycDetailsActivity openTheGate() {
        me = signIn("9000000001", "Asha", "12.97,77.59");
        Store.Job job;
        synchronized (store) {
            job = store.addJob(store.addUser("9000000002", "Ravi", ""), "Paint the gate", 300, "12.97,77.59");
        }
        Intent intent = new Intent(app, JobDetailsActivity.class).putExtra("key", job.id).putExtra("JobOwner", job.owner);
        details = Robolectric.buildActivity(JobDetailsActivity.class, intent).setup().get();
        // The user is not yet verified, so this press starts the gate instead of applying.
        details.inProgressButton.performClick();
        gate = shadowOf(details).getNextStartedActivityForResult();
        // The request code is checked, because the result is later delivered against this same
        // request.
        assertEquals(1000, gate.requestCode);
        return Robolectric.buildActivity(KycDetailsActivity.class, gate.intent).setup().get();
    }

    @Test
    public void myNameAndNewPictureVerifyMeAndTheApplicationGoesOn() {
        KycDetailsActivity kyc = openTheGate();
        // The gate arrives prefilled with the signed-in user's first name.
        assertEquals("Asha", kyc.nameEditText.getText().toString());
        kyc.nameEditText.setText("Asha Rao");
        kyc.profilePic.performClick();
        // The chosen picture passes through CropImageActivity before it reaches the gate.
        pickThrough(kyc, CropImageActivity.class, file("me.jpg", PNG));
        upload();
        // userPic becomes a URL under the backend's address only once the upload has answered, so
        // submitting any earlier would find no picture.
        await(() -> kyc.userPic.startsWith(backend.url() + "/"));

        kyc.findViewById(R.id.btn_kycDetails_submit).performClick();
        await(kyc::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(kyc).getResultCode());
        assertEquals(kyc.userPic, me.profilePictureUrl);
        // "Asha Rao" is split at the space, so the last name stored is "Rao".
        assertEquals("Rao", me.lastName);
        assertTrue(PrefsManager.getInstance(app).prefs.getBoolean("verified", false));

        // Handing the gate's result code and data to the details screen resumes the apply, which
        // adds the user to the job's interested set.
        shadowOf(details).receiveResult(gate.intent, shadowOf(kyc).getResultCode(), shadowOf(kyc).getResultIntent());
        // The store holds only this one job, so the first value is the job that was gated.
        await(() -> store.jobs.values().iterator().next().interested.contains(me.id));
    }

    @Test
    public void anEmptyNameOrNoPictureKeepsTheGateClosed() {
        KycDetailsActivity kyc = openTheGate();
        kyc.nameEditText.setText("");
        kyc.findViewById(R.id.btn_kycDetails_submit).performClick();
        // The empty name is caught first and reported as an error on the input layout rather than
        // as a toast.
        assertEquals("Please enter the user Name", kyc.nameInputLayout.getError().toString());
        kyc.nameEditText.setText("Asha");
        kyc.findViewById(R.id.btn_kycDetails_submit).performClick();
        // Once a name is given but no picture, the complaint moves to a toast and nothing is
        // saved.
        assertEquals("Please select the profile pic", toast());
        assertFalse(kyc.isFinishing());
        assertFalse(PrefsManager.getInstance(app).prefs.getBoolean("verified", false));
    }
}
