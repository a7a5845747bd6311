/*
 * Tests the history screen's three tabs, posted tasks, transactions and tasks done, against the
 * store. Helpers seed the signed-in user and a second user, and add posted and completed jobs
 * whose times come from one rising counter. They open the screen from the main menu and advance
 * the main looper so lists lay out before their rows are read. The tests cover listing, paging on
 * scroll, pages that fail after the screen is destroyed, offline reload and pull to refresh, empty
 * lists, and a session that the server ended closing three screens.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.hire.ui.PostedTaskFragment;
import app.hire.ui.TaskDoneFragment;
import app.hire.ui.TransactionFragment;
import app.image.compress.PrefsManager;
import backend.Store;
import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.ui.earning.ui.EarningActivity;
import roz.post.task.earnmoney.ui.task.ui.TaskActivity;

public class HistoryTabActivityTest extends BackendTest {

    private Store.User me, other;
    /**
     * Counts every job made so far in a test; it numbers the titles and sets their time fields, so
     * later jobs are newer.
     */
    private int jobs;

    private void users() {
        me = signIn("9876543210", "Asha", "12.97,77.59");
        synchronized (store) {
            // The second user posts the jobs that me completes.
            other = store.addUser("9123456780", "Ravi", "");
        }
    }

    private void posted(int n) {
        synchronized (store) {
            // A posted job's created time is its number, so Posted 1 is newer than Posted 0.
            for (int i = 0; i < n; i++, jobs++) store.addJob(me, "Posted " + jobs, 100, "12.97,77.59").created = jobs;
        }
    }

    private void done(int n) {
        synchronized (store) {
            // A done job is owned by the other user, worked by me, marked COMPLETED, and given its
            // number as its updated time.
            for (int i = 0; i < n; i++, jobs++) {
                Store.Job j = store.addJob(other, "Done " + jobs, 200, "12.97,77.59");
                j.worker = me.id;
                j.state = Store.State.COMPLETED;
                j.updated = jobs;
            }
        }
    }

    private HistoryTabActivity openFromMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_history);
        return startedActivity(HistoryTabActivity.class);
    }

    /** Lets the host lay out the screen (frames and animations run as the clock moves). */
    private static void frames() {
        // Advancing the clock by 500 ms runs the posted frames and animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The texts of the given view id in the list's rows, as laid out now. */
    private static List<String> shown(RecyclerView list, int id) {
        frames();
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of view are absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView v = list.getChildAt(i).findViewById(id);
            if (v != null) texts.add(v.getText().toString());
        }
        return texts;
    }

    private static void scrollToEnd(RecyclerView list) {
        frames();
        // 100,000 pixels is far past the end of any list here, so one scroll reaches the end and
        // triggers paging.
        list.scrollBy(0, 100_000);
        frames();
    }

    /**
     * Pulls the list down: the gesture sets the spinner going. Its end (where the layout calls its listener) comes
     * from drawing, which Robolectric's legacy graphics does not do, so the listener is called here as that end would.
     */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        frames();
        // The drag sends one down, then moves every 20 pixels from 20 to 600 with times t plus y,
        // then an up at t plus 700. That is far enough to start the refresh.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(swipe.isRefreshing());
        // The layout's private listener field is read by reflection so its refresh can be called
        // directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void historyFromTheMenuShowsPostedTasksTransactionsAndTasksDone() {
        users();
        posted(2);
        done(1);
        synchronized (store) {
            // A transaction for me with the memo and amount that the transactions tab shows.
            Store.Transaction t = new Store.Transaction();
            t.userId = me.id;
            t.memo = "Received for Done 2";
            t.amount = "200";
            store.transactions.add(t);
        }
        HistoryTabActivity activity = openFromMenu();
        PostedTaskFragment postedTab = (PostedTaskFragment) activity.pagerAdapter.getItem(0);
        TransactionFragment transactionsTab = (TransactionFragment) activity.pagerAdapter.getItem(1);
        TaskDoneFragment doneTab = (TaskDoneFragment) activity.pagerAdapter.getItem(2);
        // Each tab loads its list from the server, and the test waits for all three.
        await(() -> postedTab.tasks.size() == 2 && transactionsTab.transactions.size() == 1 && doneTab.taskDoneItems.size() == 1);

        String[] titles = activity.getResources().getStringArray(R.array.history);
        // Selecting a tab sets the action bar title to the matching entry of the history array.
        assertEquals(titles[0], activity.getSupportActionBar().getTitle());
        // Newest first: Posted 1 was created after Posted 0.
        assertEquals(List.of("Posted 1", "Posted 0"), shown(postedTab.taskList, R.id.tv_postedTaskAdapter_name));
        activity.tabLayout.getTabAt(1).select();
        assertEquals(titles[1], activity.getSupportActionBar().getTitle());
        assertEquals(List.of("Received for Done 2"), shown(transactionsTab.recyclerView, R.id.tv_transactionFrag_name));
        assertEquals(List.of("200"), shown(transactionsTab.recyclerView, R.id.tv_transactionFrag_amount));
        activity.tabLayout.getTabAt(2).select();
        assertEquals(titles[2], activity.getSupportActionBar().getTitle());
        // Done 2 is the completed job, numbered after the two posted ones.
        assertEquals(List.of("Done 2"), shown(doneTab.taskList, R.id.tv_transactionFrag_name));
    }

    @Test
    public void postedAndDoneTasksPageOnScrollAndStopAfterTheLastPage() {
        users();
        // Twelve posted and eleven done give a full first page of ten and short second pages of
        // two and one.
        posted(12);
        done(11);
        HistoryTabActivity activity = openFromMenu();
        PostedTaskFragment postedTab = (PostedTaskFragment) activity.pagerAdapter.getItem(0);
        TaskDoneFragment doneTab = (TaskDoneFragment) activity.pagerAdapter.getItem(2);
        await(() -> postedTab.tasks.size() == 10 && doneTab.taskDoneItems.size() == 10);

        scrollToEnd(postedTab.taskList);
        await(() -> postedTab.tasks.size() == 12 && !postedTab.adapter.loading);
        // A further scroll past the last page must load nothing more.
        scrollToEnd(postedTab.taskList);
        await(() -> !postedTab.adapter.loading);
        assertEquals(12, postedTab.tasks.size());
        // The oldest job, Posted 0, comes last.
        assertEquals("Posted 0", postedTab.tasks.get(11).getTitle());

        activity.tabLayout.getTabAt(2).select();
        scrollToEnd(doneTab.taskList);
        await(() -> doneTab.taskDoneItems.size() == 11 && !doneTab.taskDoneAdapter.loading);
        scrollToEnd(doneTab.taskList);
        await(() -> !doneTab.taskDoneAdapter.loading);
        assertEquals(11, doneTab.taskDoneItems.size());
        // No null entry is left in the list after the last page.
        assertTrue(doneTab.taskDoneItems.stream().allMatch(t -> t != null));
    }

    @Test
    public void pagesFailingAfterTheHistoryClosedAreDroppedQuietly() {
        users();
        posted(12);
        done(11);
        ActivityController<HistoryTabActivity> screen = Robolectric.buildActivity(HistoryTabActivity.class).setup();
        PostedTaskFragment postedTab = (PostedTaskFragment) screen.get().pagerAdapter.getItem(0);
        TaskDoneFragment doneTab = (TaskDoneFragment) screen.get().pagerAdapter.getItem(2);
        await(() -> postedTab.tasks.size() == 10 && doneTab.taskDoneItems.size() == 10);
        frames();
        // Points later requests at port 9 on the local host, so the next pages fail.
        System.setProperty("app.server", "http://127.0.0.1:9");
        postedTab.taskList.scrollBy(0, 100_000);
        doneTab.taskList.scrollBy(0, 100_000);
        postedTab.reloadButton.performClick();
        // The screen is destroyed while those requests are out. Their failures must only clear the
        // loading flags and the spinner and leave both lists at ten.
        screen.pause().stop().destroy();
        await(() -> !postedTab.adapter.loading && !doneTab.taskDoneAdapter.loading
                && postedTab.progressBar.getVisibility() == View.GONE);
        assertEquals(10, postedTab.tasks.size());
        assertEquals(10, doneTab.taskDoneItems.size());
    }

    @Test
    public void offlineTheTabsOfferReloadAndPullingRefreshesThePostedTasks() throws Exception {
        users();
        posted(1);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info to restore it after the offline start.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        HistoryTabActivity activity = Robolectric.buildActivity(HistoryTabActivity.class).setup().get();
        PostedTaskFragment postedTab = (PostedTaskFragment) activity.pagerAdapter.getItem(0);
        // With no active network, the tab shows its connection layout and hides the list.
        assertEquals(View.VISIBLE, postedTab.connectionLayout.getVisibility());
        assertEquals(View.GONE, postedTab.swipeRefresh.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        postedTab.reloadButton.performClick();
        await(() -> postedTab.tasks.size() == 1);
        assertEquals(View.GONE, postedTab.connectionLayout.getVisibility());

        // A job added after the load appears only once the list is pulled to refresh.
        posted(1);
        pull(postedTab.swipeRefresh);
        await(() -> postedTab.tasks.size() == 2);
        assertEquals(List.of("Posted 1", "Posted 0"), shown(postedTab.taskList, R.id.tv_postedTaskAdapter_name));
    }

    @Test
    public void withNothingPostedOrPaidTheListsStayEmptyAndSayNoData() {
        users();
        HistoryTabActivity activity = Robolectric.buildActivity(HistoryTabActivity.class).setup().get();
        TransactionFragment transactionsTab = (TransactionFragment) activity.pagerAdapter.getItem(1);
        // The empty lists produce two toasts, and the test waits for both before reading the
        // latest.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(" No Data Available", ShadowToast.getTextOfLatestToast());
        assertEquals(0, transactionsTab.adapter.getItemCount());
    }

    @Test
    public void aSessionTheServerEndedClosesEachScreenAndOpensLogin() {
        List<Class<? extends Activity>> screens = List.of(HistoryTabActivity.class, EarningActivity.class, TaskActivity.class);
        for (Class<? extends Activity> screen : screens) {
            users();
            synchronized (store) {
                // Marking every session inactive makes the server reject the saved token.
                store.sessions.values().forEach(s -> s.active = false);
            }
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            await(activity::isFinishing);
            // The saved token is cleared.
            assertEquals("", PrefsManager.getInstance(activity).prefs.getString("token", ""));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each screen must open login next; the screen's name labels any failure.
            assertEquals(screen.getSimpleName(), LoginActivity.class.getName(), next.getComponent().getClassName());
            // Cleared so the next screen's check sees only its own start.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        }
    }
}
