/*
 * Drives the wallet screen, EarningActivity, against the test backend's shared Store. The tests
 * seed jobs under the store's lock and open the screen, either from MainActivity's menu or
 * directly. They wait for the adapter to fill, then read the laid-out rows through the shown
 * helper. Pointing the app.server property at a port that refuses connections covers the failure
 * path of both the activity and EarningPageDataSource. The spinner and the no-data label are
 * static fields, so each check reads the screen most recently created.
 */
package roz.post.task.earnmoney.ui.earning.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.earning.callback.EarningPageDataSource;
import backend.Store;
import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.ui.earning.model.EarningListModelResponse;
import roz.post.task.earnmoney.view.MainActivity;

public class EarningActivityTest extends BackendTest {

    /** The header's text and each row's title and price, as laid out now. */
    private static List<String> shown(RecyclerView list) {
        // Idling the main looper for half a second lets pending layout and posted updates run, so
        // the children read below are the rows actually laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView header = row.findViewById(R.id.textViewEarning);
            // A row is treated as the header when it has a textViewEarning view; any other row is
            // reported as its title and price joined by one space.
            texts.add(header != null ? header.getText().toString()
                    : ((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.price)).getText());
        }
        return texts;
    }

    @Test
    public void theWalletShowsTheTotalEarnedAndTheJobsDone() {
        Store.User me = signIn("9876543210", "Asha", "12.97,77.59");
        // The backend answers requests while holding this same lock, so the jobs are seeded here
        // as one consistent change.
        synchronized (store) {
            Store.User owner = store.addUser("9123456780", "Ravi", "");
            Store.Job paid = store.addJob(owner, "Paint the gate", 300, "12.97,77.59");
            paid.worker = me.id;
            paid.state = Store.State.COMPLETED;
            // The expected list puts the job with updated 2 before the one with updated 1. The
            // header shows Rs 300.0: only the COMPLETED job's 300 is summed, while the PAID job's
            // 150 is listed but not added.
            paid.updated = 2;
            Store.Job awaiting = store.addJob(owner, "Fix the tap", 150, "12.97,77.59");
            awaiting.worker = me.id;
            awaiting.state = Store.State.PAID;
            awaiting.updated = 1;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the wallet from the menu records an EarningActivity start, which startedActivity
        // picks up inside the lock below.
        shadowOf(main).clickMenuItem(R.id.action_wallet);
        EarningActivity wallet;
        synchronized (store) { // the stand-in answers only after this block: the screen is still loading
            wallet = startedActivity(EarningActivity.class);
            assertEquals(View.VISIBLE, EarningActivity.progressBar.getVisibility());
        }
        // Both conditions are needed because the rows and the header total arrive from separate
        // responses.
        await(() -> wallet.adapter.items.size() == 2 && !wallet.adapter.headerTitle.isEmpty());

        assertEquals(View.GONE, EarningActivity.progressBar.getVisibility());
        assertEquals(View.GONE, EarningActivity.noDataText.getVisibility());
        assertEquals(List.of("Earning Rs 300.0", "Paint the gate 300.0", "Fix the tap 150.0"), shown(wallet.recyclerView));
    }

    @Test
    public void nothingEarnedSaysNoDataAndAnUnreachableServerStopsTheSpinner() {
        signIn("9876543210", "Asha", "12.97,77.59");
        EarningActivity empty = Robolectric.buildActivity(EarningActivity.class).setup().get();
        // With no jobs, the header still shows a total of 0.0 and the no-data label appears once
        // loading ends.
        await(() -> empty.adapter.headerTitle.equals("Earning Rs 0.0"));
        await(() -> EarningActivity.noDataText.getVisibility() == View.VISIBLE);
        assertEquals(0, empty.adapter.items.size());

        // No server listens on this loopback port, so every request fails quickly and the error
        // path runs.
        System.setProperty("app.server", "http://127.0.0.1:1");
        EarningActivity offline = Robolectric.buildActivity(EarningActivity.class).setup().get();
        await(() -> EarningActivity.progressBar.getVisibility() == View.GONE);
        // After a failed load only the header row is laid out, and its text stays empty.
        assertEquals(List.of(""), shown(offline.recyclerView));
    }

    @Test
    public void theEarningPagesEndTheirFirstLoadWhenTheServerIsUnreachable() {
        System.setProperty("app.server", "http://127.0.0.1:1");
        boolean[] ended = {false};
        // Running both executors inline makes the first load happen on this thread. The boundary
        // callback's onZeroItemsLoaded then marks that the load ended with no items rather than
        // hanging.
        new PagedList.Builder<>(new EarningPageDataSource("me"), 20)
                .setNotifyExecutor(Runnable::run).setFetchExecutor(Runnable::run)
                .setBoundaryCallback(new PagedList.BoundaryCallback<EarningListModelResponse>() {
                    @Override
                    public void onZeroItemsLoaded() {
                        ended[0] = true;
                    }
                }).build();
        await(() -> ended[0]);
    }
}
