/*
 * Robolectric tests of YourTaskActivity, the list of jobs the poster owns, run against the
 * backend's in-memory store. One test seeds the poster's jobs and checks paging, a pull-to-refresh
 * that brings a newer job to the top, and a tap that opens TaskViewActivity with that job's id.
 * The other opens the screen with no active network, checks the offline layout, then restores the
 * network and reloads.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;
import roz.post.task.earnmoney.R;

public class YourTaskActivityTest extends PosterTest {

    /** YourTaskActivity as the main menu opens it. */
    private YourTaskActivity openMine() {
        return open(YourTaskActivity.class, new Intent(RuntimeEnvironment.getApplication(), YourTaskActivity.class));
    }

    @Test
    public void pagesMyTasksRefreshesAndOpensOne() throws Exception {
        // Eleven jobs, each created earlier than the poster's existing job, so with that job there
        // are twelve, listed newest first: job, Task 1, …, Task 11.
        for (int i = 1; i < 12; i++) {
            store.addJob(poster, "Task " + i, 100 + i, HERE).created = job.created - i; // older each time
        }
        YourTaskActivity activity = openMine();
        RecyclerView list = activity.findViewById(R.id.rv_yourTaskActivity);
        // The first page holds 10 of the 12, the count the screen gets per page.
        await(() -> list.getAdapter().getItemCount() == 10);
        draw();
        scrollOffline(list, 5000); // the next scroll still pages
        list.scrollBy(0, 5000);
        // The second page adds the remaining 2, so 10 + 2 = 12.
        await(() -> list.getAdapter().getItemCount() == 12);

        Store.Job fresh;
        // The store's lock is held while the job is added and its time set, so no request answered
        // under the same lock sees the job before created is job.created + 1, which makes it the
        // newest.
        synchronized (store) { fresh = store.addJob(poster, "Fix the tap", 250, HERE); fresh.created = job.created + 1; }
        pull(activity.swipeRefresh);
        // After refresh the list holds 10 again, not 13: it reloads from the first page, with the
        // new job first.
        await(() -> list.getAdapter().getItemCount() == 10 && "Fix the tap".equals(activity.tasks.get(0).getTitle()));

        row(list, 0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaskViewActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped row, row 0, is "Fix the tap", so its id is what the opened screen receives.
        assertEquals(fresh.id, opened.getStringExtra("job_id"));
    }

    @Test
    public void offlineItOffersReload() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be put back after the offline start.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network is how the app sees no connection here.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        YourTaskActivity activity = openMine();
        assertEquals(View.VISIBLE, activity.connectionLayout.getVisibility());
        assertEquals(View.GONE, activity.swipeRefresh.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.btnReload.performClick();
        RecyclerView list = activity.findViewById(R.id.rv_yourTaskActivity);
        // This store holds only the poster's one job, so a single row means the reload succeeded.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, activity.connectionLayout.getVisibility());
    }
}
