/*
 * Signs in a poster, adds a second user and a job to the Store, and maps the simple class names of
 * screens to the extras their starters give. It then walks every activity in the app's own package
 * as the manifest lists it, builds each one with its extras (or a bare intent), and asserts that
 * the content view has a child. Any exception during setup fails the run, so this also checks that
 * each screen survives its first lifecycle pass.
 */
package roz.post.task.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.Store;

/** Every screen the manifest declares opens with its layout, given the extras its real starter gives. */
public class EveryScreenTest extends BackendTest {

    @Test
    public void everyActivityOfTheManifestSetsItsContentView() throws Exception {
        // Only the poster is signed in on the device. The other user and the job exist only in the
        // Store.
        Store.User poster = signIn("9876543210", "Asha", "28.7041,77.1025");
        Store.Job job;
        Store.User doer;
        synchronized (store) {
            doer = store.addUser("9123456780", "Ravi", "");
            job = store.addJob(poster, "Paint the gate", 500, "28.7041,77.1025");
        }
        // Keys are simple class names, matched at the point where each manifest entry is looked
        // up.
        Map<String, Bundle> extras = new HashMap<>();
        extras.put("OTPVerificationActivity", bundle("mobile", "9876543210"));
        extras.put("TermConditionActivity", bundle("title", "Terms", "content", "<p>Terms</p>"));
        extras.put("EditTaskActivity", bundle("job_id", job.id, "JobOwner_id", poster.id));
        extras.put("PostHireActivity", bundle("hireId", doer.id));
        extras.put("TaskViewActivity", bundle("job_id", job.id, "JobOwner_id", poster.id));
        extras.put("HireActivity", bundle("job_id", job.id));
        extras.put("DeferTaskActivity", bundle("job_id", job.id, "status", "POSTED", "fromWhere", "task"));
        extras.put("PaymentSuccessActivity", bundle("job_id", job.id, "amount", "500", "name", "Ravi", "address",
                "Rohini", "job_worker_id", doer.id, "dateUpdated", "1700000000000"));
        extras.put("ImageActivity", bundle("key", backend.url() + "/a.png"));
        extras.put("VideoPlayerActivity", bundle("Uri", backend.url() + "/a.mp4"));
        extras.put("TaskDetailActivity", bundle("key", job.id, "JobOwner", poster.id));
        extras.put("JobDetailsActivity", bundle("key", job.id, "JobOwner", poster.id, "JobWorker", doer.id));
        extras.put("SubmitProofActivity", bundle("job_id", job.id, "job_owner_id", poster.id));
        extras.put("PaymentDoneActivity", bundle("job_id", job.id, "amount", "500", "name", "Asha", "address", "Rohini",
                "job_owner_id", poster.id, "dateUpdated", "1700000000000"));
        extras.put("PaymentSucessStarActivity", bundle("job_id", job.id, "amount", "500", "dateUpdated", "1700000000000",
                "type", "doer", "task_role", "doer", "name", "Asha"));
        extras.put("RateActivity", bundle("job_id", job.id, "task_role", "doer"));
        extras.put("ProfileActivity", bundle("hireId", doer.id));
        extras.put("EditProfileActivity", bundle("hireId", poster.id));
        extras.put("KycDetailsActivity", bundle("job_id", job.id, "fromWhere", "0"));

        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        int opened = 0;
        // GET_ACTIVITIES fills the activities array with every activity declared in the app's
        // manifest.
        for (ActivityInfo info : packages.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            if (!info.name.startsWith("roz.post.task.earnmoney.")) {
                continue; // the stand-ins' own screens
            }
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), info.name);
            // For example, "roz.post.task.earnmoney.view.HireActivity" becomes "HireActivity". A
            // name with no entry gets no extras.
            Bundle given = extras.get(info.name.substring(info.name.lastIndexOf('.') + 1));
            if (given != null) {
                intent.putExtras(given);
            }
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                    .setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The activity's class name is the failure message, so a failing screen is named.
            assertTrue(info.name, content.getChildCount() > 0);
            opened++;
        }
        // The count is fixed, so adding or removing an app activity in the manifest requires
        // changing this number.
        assertEquals(32, opened);
    }

    /**
     * Arguments alternate key and value, and every value is stored as a string. For example,
     * bundle("a", "1", "b", "2") gives a=1 and b=2. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static Bundle bundle(String... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        return bundle;
    }
}
