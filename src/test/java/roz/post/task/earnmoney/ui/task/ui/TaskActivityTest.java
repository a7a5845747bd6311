/*
 * Tests TaskActivity, which lists the users interested in one job under a header row. askedJob
 * signs in, seeds a job under the fixed id the screen requests, and returns it for the tests to
 * decorate with interested users and reviews. The tests wait for the adapter's tasks and then read
 * the laid-out rows. The second test binds one view holder twice so that stale name, rating and
 * avatar values from a reused row would show up. The last test checks the toast shown when the
 * server cannot be reached.
 */
package roz.post.task.earnmoney.ui.task.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.task.list.TaskListAdapter;
import backend.Store;
import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.R;

public class TaskActivityTest extends BackendTest {

    /** A job of the signed-in user's, under the id that the screen asks about. */
    private Store.Job askedJob() {
        Store.User me = signIn("9876543210", "Asha", "12.97,77.59");
        synchronized (store) {
            // The job is removed and put back under the fixed id because jobs is keyed by job.id.
            // Changing only the field would leave the old key behind and make the new id
            // unreachable.
            Store.Job job = store.addJob(me, "Paint the gate", 300, "12.97,77.59");
            store.jobs.remove(job.id);
            job.id = "e677ce57-e1c5-4f13-9a23-016c2c855167";
            store.jobs.put(job.id, job);
            return job;
        }
    }

    @Test
    public void theJobsInterestedUsersAreListedUnderTheHeader() {
        Store.Job job = askedJob();
        synchronized (store) {
            // The name and the third argument are shown joined by a space. With an empty third
            // argument the row reads "Meena " with a trailing space.
            job.interested.add(store.addUser("9123456780", "Ravi", "Kumar").id);
            job.interested.add(store.addUser("9123456781", "Meena", "").id);
        }
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        await(() -> activity.adapter.tasks.size() == 2);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            TextView header = activity.recyclerView.getChildAt(i).findViewById(R.id.textViewEarning);
            TextView name = activity.recyclerView.getChildAt(i).findViewById(R.id.textViewName);
            // Each row is read from its header text view if it has one, otherwise from its name
            // view.
            shown.add((header != null ? header : name).getText().toString());
        }
        // The header row comes first with its fixed text, followed by the two interested users in
        // the order they were added.
        assertEquals(List.of("Text Set here", "Ravi Kumar", "Meena "), shown);
    }

    @Test
    public void aRowReusedForATaskWithoutNameRatingOrPictureKeepsNoneOfThePreviousOnes() {
        Store.Job job = askedJob();
        synchronized (store) {
            Store.User ravi = store.addUser("9123456780", "Ravi", "Kumar");
            ravi.profilePictureUrl = backend.url() + "/ravi.png";
            // A rating of 4 for Ravi on this job is what the first bind must show in the rating
            // bar.
            Store.Review review = new Store.Review();
            review.jobId = job.id;
            review.revieweeId = ravi.id;
            review.rating = 4;
            store.reviews.add(review);
            job.interested.add(ravi.id);
            // This user has no names and no picture, so binding it must clear everything the
            // previous bind set.
            Store.User bare = store.addUser("9123456781", null, null);
            bare.profilePictureUrl = null;
            job.interested.add(bare.id);
        }
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        await(() -> activity.adapter.tasks.size() == 2);

        TaskListAdapter.TaskViewHolder row = (TaskListAdapter.TaskViewHolder)
                activity.adapter.createViewHolder(activity.recyclerView, activity.adapter.itemViewType);
        // Positions 1 and 2 are the two users, because position 0 is the header.
        activity.adapter.bindViewHolder(row, 1);
        assertEquals(4f, row.ratingBar.getRating(), 0f);
        activity.adapter.bindViewHolder(row, 2);
        // Idling lets any image load started by the first bind finish, so a late load for Ravi's
        // picture would overwrite the avatar before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("", row.nameView.getText().toString());
        assertEquals(0f, row.ratingBar.getRating(), 0f);
        // The avatar falls back to the launcher icon resource when the user has no picture.
        assertEquals(R.mipmap.ic_launcher, shadowOf(row.avatarView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anUnreachableServerSaysSo() {
        // Nothing listens on port 1 of the loopback address, so the screen's request fails and its
        // error toast appears.
        System.setProperty("app.server", "http://127.0.0.1:1");
        Robolectric.buildActivity(TaskActivity.class).setup();
        await(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
    }
}
