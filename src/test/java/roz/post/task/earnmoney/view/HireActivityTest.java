/*
 * Tests hiring a doer for the poster's job with PosterTest's helpers. The task view's Hire button
 * starts HireActivity for a result, and the test checks that start before driving HireActivity
 * itself. One test pages through the nearby doers, hires the farthest and feeds the result back to
 * the task view. The other covers a hire with no choice, a closed job and an HTML error page.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.HireTaskCallback;
import backend.Store;
import okhttp3.ResponseBody;
import retrofit2.Response;
import roz.post.task.earnmoney.R;

public class HireActivityTest extends PosterTest {

    /** HireActivity as the task view's Hire button opens it (for result 100). */
    private HireActivity openHire(TaskViewActivity task) {
        // The Hire button turns visible only once the task has loaded, so the click waits for it.
        await(() -> task.findViewById(R.id.btn_taskViewActivity_gotoHire).getVisibility() == View.VISIBLE);
        task.findViewById(R.id.btn_taskViewActivity_gotoHire).performClick();
        ShadowActivity.IntentForResult started = shadowOf(task).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(job.id, started.intent.getStringExtra("job_id"));
        // open builds HireActivity from the very intent the task view started, so the same extras
        // reach it.
        return open(HireActivity.class, started.intent);
    }

    @Test
    public void pagesNearbyDoersAndHiresOneForTheTask() {
        Store.User last = null;
        // Twelve doers with latitudes from 12.9720 to 12.9731, so the last one made, Doer11, is
        // the farthest.
        for (int i = 0; i < 12; i++) {
            last = doer("90000001" + (10 + i), "Doer" + i);
            last.registerLocation = "12.97" + (20 + i) + ",77.5950"; // farther each time
        }
        TaskViewActivity task = openTask(job);
        ActivityController<?> taskScreen = controller(task);
        HireActivity hire = openHire(task);
        // The task view is paused and stopped while HireActivity is in front, as it would be when
        // covered.
        taskScreen.pause().stop();

        RecyclerView list = hire.findViewById(R.id.rv_hireActivity);
        // The first page holds ten doers, and the last two come from the next page.
        await(() -> list.getAdapter().getItemCount() == 10);
        draw();
        scrollOffline(list, 5000); // the next scroll still pages
        // A scroll toward the end loads the second page, taking the list from 10 to 12.
        list.scrollBy(0, 5000);
        await(() -> list.getAdapter().getItemCount() == 12);

        // Row 11 is the farthest doer, the last one created.
        row(list, 11).findViewById(R.id.rb_hireAdapter_radioButton).performClick();
        hire.findViewById(R.id.btn_hireActivity_hire).performClick();
        await(hire::isFinishing);
        assertTrue(job.hireRequests.contains(last.id));
        assertEquals(Activity.RESULT_OK, shadowOf(hire).getResultCode());

        Intent result = shadowOf(hire).getResultIntent();
        // The result is delivered to the task view against the intent it started. The task view
        // then resumes and lists the hired doer as its only applicant.
        shadowOf(task).receiveResult(new Intent(hire.getIntent()), Activity.RESULT_OK, result);
        taskScreen.start().resume();
        RecyclerView applicants = task.findViewById(R.id.rv_transactionFrag);
        await(() -> applicants.getAdapter().getItemCount() == 1);
        assertEquals("Doer11 K", TaskViewActivityTest.text(row(applicants, 0), R.id.tv_taskDetailsAdapter_name));
    }

    @Test
    public void hireWithoutAChoiceOrForAClosedTaskSaysWhy() {
        doer("9000000002", "Ravi");
        HireActivity hire = openHire(openTask(job));
        RecyclerView list = hire.findViewById(R.id.rv_hireActivity);
        await(() -> list.getAdapter().getItemCount() == 1);

        // With no row chosen, the hire is refused on the screen and nothing is sent.
        hire.findViewById(R.id.btn_hireActivity_hire).performClick();
        assertEquals("please select any task first after hire", ShadowToast.getTextOfLatestToast());

        // Archiving the job under the store lock makes the server refuse the hire.
        synchronized (store) { job.set(Store.State.ARCHIVED); }
        row(list, 0).findViewById(R.id.rb_hireAdapter_radioButton).performClick();
        hire.findViewById(R.id.btn_hireActivity_hire).performClick();
        await(() -> "This job is no longer open".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(job.hireRequests.isEmpty());

        // an error page in place of the server's message
        new HireTaskCallback(hire).onResponse(null, Response.error(502, ResponseBody.create(null, "<html>Bad Gateway</html>")));
        assertEquals("Some issue in api. Please try again", ShadowToast.getTextOfLatestToast());
    }
}
