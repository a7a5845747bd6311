/*
 * Covers MainActivity against the shared store. It tests the task tab (nearby listing, paging,
 * search, refresh, status changes, applying and hire requests), refer and earn, the hire tab, the
 * options menu, job deep links, location permission and settings, and a 401 ending the session.
 * Every test starts signed in as me at HOME, with one other user registered NEAR. Jobs and users
 * go straight into the store, and the tests wait on the static TaskFragment.jobs list or on
 * fragment fields, since loads finish asynchronously. Every controller open() builds is kept in
 * opened so it can be paused after the test.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.hire.ui.HireFragment;
import app.hire.ui.ReferFragment;
import app.hire.ui.TaskFragment;
import app.image.compress.PrefsManager;
import app.network.GeocodeCallback;
import backend.Store;
import retrofit2.Response;
import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.ui.earning.ui.EarningActivity;

/** The main screen as the launch opens it (signed in, location stored and permitted), against the backend stand-in. */
public class MainActivityTest extends BackendTest {
    /**
     * HOME and NEAR differ by 0.0007 degrees of latitude (about 80 m), while FAR is about nine and
     * a half degrees further south. Nearby listings around HOME therefore include NEAR and leave
     * FAR out.
     */
    static final String HOME = "28.7033,77.1319", NEAR = "28.7040,77.1320", FAR = "19.1364,72.8296";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();
    private Store.User me, other;

    @Before
    public void signedInWithLocation() {
        // Both are static, so values left by an earlier test would carry over unless they are
        // reset here.
        TaskFragment.jobs.clear();
        HireFragment.needsReload = false;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // GPS is reported as on, so the screen does not ask for location settings; only the
        // location-off test turns it off.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        me = signIn("9876543210", "Asha", HOME);
        synchronized (store) {
            other = store.addUser("9876500001", "Ravi", "Singh");
            // The other user registers NEAR, so by default the hire tab lists exactly one doer.
            other.registerLocation = NEAR;
        }
    }

    @After
    public void pause() {
        for (ActivityController<MainActivity> c : opened) c.pause();
    }

    // ---- 1. task tab ---------------------------------------------------------------------------

    @Test
    public void taskTabListsTheTasksNearTheStoredLocation() {
        store.addJob(other, "Paint a wall", 500, NEAR);
        store.addJob(other, "Far away", 500, FAR);
        TaskFragment tab = open(null).taskFragment;
        // Of the two jobs only the NEAR one is listed; the FAR one is left out by distance.
        await(() -> TaskFragment.jobs.size() == 1);
        View row = row(tab.taskList, 0);
        assertEquals("Paint a wall", text(row, R.id.title));
        assertEquals("Apply", text(row, R.id.status));
        assertEquals(View.GONE, tab.errorMessage.getVisibility());
        row.performClick();
        Intent detail = assertStarted(TaskDetailActivity.class);
        // A row click passes the job id as "key" and the owner's id as "JobOwner".
        assertEquals(TaskFragment.jobs.get(0).getId(), detail.getStringExtra("key"));
        assertEquals(other.id, detail.getStringExtra("JobOwner"));
    }

    @Test
    public void yourOwnTaskShowsItsApplicantCountWhichOpensTheTaskView() {
        Store.Job mine = store.addJob(me, "My task", 300, HOME);
        // Two users are in the interested set, so my own row shows "Applicants" with a count of
        // "2", and tapping the count opens TaskViewActivity.
        mine.interested.add(other.id);
        mine.interested.add(store.addUser("9876500003", "Mira", "").id);
        TaskFragment tab = open(null).taskFragment;
        await(() -> TaskFragment.jobs.size() == 1);
        View row = row(tab.taskList, 0);
        assertEquals("Applicants", text(row, R.id.status));
        assertEquals("2", text(row, R.id.tv_taskAdapter_statusCount));
        row.findViewById(R.id.tv_taskAdapter_statusCount).performClick();
        Intent view = assertStarted(TaskViewActivity.class);
        assertEquals(mine.id, view.getStringExtra("job_id"));
        assertEquals(me.id, view.getStringExtra("JobOwner_id"));
    }

    @Test
    public void nothingNearbyShowsTheErrorText() {
        store.addJob(other, "Far away", 500, FAR);
        TaskFragment tab = open(null).taskFragment;
        await(() -> tab.errorMessage.getVisibility() == View.VISIBLE);
        assertTrue(TaskFragment.jobs.isEmpty());
    }

    @Test
    public void scrollingToTheEndFetchesTheNextPage() {
        // There are fifteen NEAR jobs but a page holds ten, so the list starts at 10 and reaches
        // 15 only after scrolling.
        for (int i = 0; i < 15; i++) store.addJob(other, "Task " + i, 100 + i, NEAR);
        TaskFragment tab = open(null).taskFragment;
        await(() -> TaskFragment.jobs.size() == 10);
        // Lets a layout pass happen so the list has child views before it is scrolled.
        row(tab.taskList, 0);
        scrollOffline(tab.taskList, 5000); // the next scroll still pages
        tab.taskList.scrollBy(0, 5000);
        // The wait needs both the full count and no null entry, so the second page is fully in
        // place; the distinct-id count then shows that no job came twice.
        await(() -> TaskFragment.jobs.size() == 15 && !TaskFragment.jobs.contains(null));
        assertEquals(15, TaskFragment.jobs.stream().map(j -> j.getId()).distinct().count());
    }

    @Test
    public void aTaskWithoutOwnerOrStatusShowsAndItsLabelDoesNothing() {
        store.addJob(other, "Paint a wall", 500, NEAR);
        TaskFragment tab = open(null).taskFragment;
        await(() -> TaskFragment.jobs.size() == 1);
        // The loaded job's owner and status are cleared and row 0 is rebound; the row must still
        // bind, and tapping its label must start nothing.
        TaskFragment.jobs.get(0).jobOwner = null;
        TaskFragment.jobs.get(0).status = null;
        TaskFragment.jobAdapter.notifyItemChanged(0);
        row(tab.taskList, 0).findViewById(R.id.status).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void searchFindsMatchingTasksAndPullToRefreshListsAllAgain() throws Exception {
        store.addJob(other, "Paint a wall", 500, NEAR);
        store.addJob(other, "Fix a tap", 300, NEAR);
        MainActivity a = open(null);
        TaskFragment tab = a.taskFragment;
        await(() -> TaskFragment.jobs.size() == 2);
        // Lets the toolbar menu inflate first, so the search view exists before a query is set.
        menu(a);
        // Submitting "tap" narrows the list to the one job whose title contains it.
        tab.searchView.setQuery("tap", true);
        await(() -> TaskFragment.jobs.size() == 1);
        assertEquals("Fix a tap", TaskFragment.jobs.get(0).getTitle());

        store.addJob(other, "Walk a dog", 200, NEAR);
        // The refresh listener is private inside SwipeRefreshLayout, so it is read by reflection
        // and called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.swipeContainer)).onRefresh();
        await(() -> TaskFragment.jobs.size() == 3);
        // Refreshing clears the query and reloads all three jobs, including the one added after
        // the search.
        assertEquals("", tab.query);
    }

    @Test
    public void theFilterPanelOpensAndApplyClosesIt() {
        TaskFragment tab = open(null).taskFragment;
        tab.filterLayout.performClick();
        // While the filter panel is open it replaces the posted-task layout, and it lists two
        // filters; applying switches them back.
        assertEquals(View.VISIBLE, tab.filterPanel.getVisibility());
        assertEquals(View.GONE, tab.postedTaskLayout.getVisibility());
        assertEquals(2, tab.filterList.getAdapter().getItemCount());
        tab.applyButton.performClick();
        assertEquals(View.GONE, tab.filterPanel.getVisibility());
        assertEquals(View.VISIBLE, tab.postedTaskLayout.getVisibility());
    }

    @Test
    public void aTrackedTaskChangesInPlaceWhenItsStatusChangesOnTheServer() {
        store.addJob(other, "Open one", 100, NEAR);
        Store.Job applied = store.addJob(other, "Applied one", 200, NEAR);
        applied.interested.add(me.id);
        TaskFragment tab = open(null).taskFragment;
        await(() -> TaskFragment.jobs.size() == 2);
        // The applied job comes first in the list, labelled "APPLIED".
        assertEquals("APPLIED", TaskFragment.jobs.get(0).getStatus());
        synchronized (store) {
            applied.interested.clear();
            applied.worker = me.id;
            applied.set(Store.State.IN_PROGRESS);
        }
        // refreshTask is run directly rather than waiting for its schedule. The row then changes
        // in place and keeps its title.
        tab.refreshTask.run();
        await(() -> "In-Progress".equals(TaskFragment.jobs.get(0).getStatus()));
        assertEquals("Applied one", TaskFragment.jobs.get(0).getTitle());
        // For the assigned worker, an in-progress job is labelled "Complete".
        assertEquals("Complete", text(row(tab.taskList, 0), R.id.status));

        applied.set(Store.State.DONE_PENDING_PAYMENT); // the doer marked it complete
        tab.refreshTask.run();
        await(() -> "Payment pending".equals(text(row(tab.taskList, 0), R.id.status)));
        row(tab.taskList, 0).performClick();
        // The screen is built from the intent the row click started. Its done button stays
        // disabled until timerTask sees the job PAID in the store.
        ActivityController<PaymentDoneActivity> screen = Robolectric.buildActivity(PaymentDoneActivity.class, assertStarted(PaymentDoneActivity.class)).setup();
        PaymentDoneActivity pay = screen.get();
        assertFalse(pay.doneButton.isEnabled());
        applied.set(Store.State.PAID);
        pay.timerTask.run();
        await(pay.doneButton::isEnabled);
        // The amount box must be ticked before done moves the job to COMPLETED, which the
        // refreshed row then shows.
        pay.amountCheckBox.performClick();
        pay.doneButton.performClick();
        await(() -> applied.state == Store.State.COMPLETED);
        screen.pause().stop();
        tab.refreshTask.run();
        await(() -> "Completed".equals(text(row(tab.taskList, 0), R.id.status)));
    }

    // ---- 2. apply, 3. accept a hire request ----------------------------------------------------

    @Test
    public void applyingFromTheListLogsInterestAndShowsItApplied() {
        // "verified" in preferences lets apply go straight to the server instead of through the
        // KYC gate.
        prefs().edit().putBoolean("verified", true).apply();
        Store.Job job = store.addJob(other, "Paint a wall", 500, NEAR);
        TaskFragment tab = open(null).taskFragment;
        await(() -> TaskFragment.jobs.size() == 1);
        row(tab.taskList, 0).findViewById(R.id.status).performClick();
        await(() -> "APPLIED".equals(TaskFragment.jobs.get(0).getStatus()));
        assertTrue(job.interested.contains(me.id));
        assertEquals("Interest Submitted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyingWithoutKycOpensTheKycScreenAndAppliesWhenItSucceeds() {
        Store.Job job = store.addJob(other, "Paint a wall", 500, NEAR);
        MainActivity a = open(null);
        await(() -> TaskFragment.jobs.size() == 1);
        row(a.taskFragment.taskList, 0).findViewById(R.id.status).performClick();
        ShadowActivity.IntentForResult kyc = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(KycDetailsActivity.class.getName(), kyc.intent.getComponent().getClassName());
        assertEquals(job.id, kyc.intent.getStringExtra("job_id"));
        // The gate receives the job id and 0 as fromWhere, and no interest is logged until the
        // gate answers.
        assertEquals(0, kyc.intent.getIntExtra("fromWhere", -1));
        assertTrue(job.interested.isEmpty());

        // A RESULT_OK from the gate makes the screen apply for the job it remembered.
        shadowOf(a).receiveResult(kyc.intent, Activity.RESULT_OK, null);
        await(() -> job.interested.contains(me.id));
    }

    @Test
    public void aRefusedApplicationShowsTheServersMessage() {
        prefs().edit().putBoolean("verified", true).apply();
        Store.Job job = store.addJob(other, "Paint a wall", 500, NEAR);
        TaskFragment tab = open(null).taskFragment;
        await(() -> TaskFragment.jobs.size() == 1);
        // The job is archived after it has loaded, so the row still offers apply. The server
        // refuses, its message is shown, and the status stays "APPLY".
        job.set(Store.State.ARCHIVED);
        row(tab.taskList, 0).findViewById(R.id.status).performClick();
        await(() -> "This job is no longer open".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("APPLY", TaskFragment.jobs.get(0).getStatus());
    }

    @Test
    public void acceptingAHireRequestAssignsTheTask() {
        prefs().edit().putBoolean("verified", true).apply();
        Store.Job job = store.addJob(other, "Paint a wall", 500, NEAR);
        // A hire request naming me changes the label to "Accept". Tapping it makes me the worker
        // and sets the state to in progress.
        job.hireRequests.add(me.id);
        TaskFragment tab = open(null).taskFragment;
        await(() -> TaskFragment.jobs.size() == 1);
        View status = row(tab.taskList, 0).findViewById(R.id.status);
        assertEquals("Accept", ((TextView) status).getText().toString());
        status.performClick();
        await(() -> "In-Progress".equals(TaskFragment.jobs.get(0).getStatus()));
        assertEquals(me.id, job.worker);
        assertEquals(Store.State.IN_PROGRESS, job.state);
        assertEquals("Hire Request Accepted", ShadowToast.getTextOfLatestToast());
    }

    // ---- 4. refer & earn ------------------------------------------------------------------------

    @Test
    public void referSharesTheStoredLinkOrFetchesItFromTheProfile() {
        // A stored referral link is shared as it is, through a chooser.
        prefs().edit().putString("referralLink", "https://example.org/r/1").apply();
        ReferFragment refer = fragment(open(null), ReferFragment.class);
        refer.shareLayout.performClick();
        assertEquals("https://example.org/r/1", sharedText(awaitStarted()));

        // Without a stored link, the link is fetched from my profile, shared, and saved in
        // preferences for next time.
        prefs().edit().remove("referralLink").apply();
        refer.shareLayout.performClick();
        assertEquals(me.referralLink(), sharedText(awaitStarted()));
        assertEquals(me.referralLink(), prefs().getString("referralLink", ""));
    }

    @Test
    public void referWhenTheProfileCannotBeFetchedSaysSomethingWentWrong() throws Exception {
        ReferFragment refer = fragment(open(null), ReferFragment.class);
        // Port 0 lets the system pick a free port, and every request is answered 503 with no body.
        HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        down.createContext("/", x -> { x.sendResponseHeaders(503, -1); x.close(); });
        down.start();
        // The screen's next request goes to this server, and the failed profile fetch is reported
        // by toast.
        System.setProperty("app.server", "http://127.0.0.1:" + down.getAddress().getPort());
        refer.shareLayout.performClick();
        await(() -> ShadowToast.showedToast("Something went wrong!"));
        down.stop(0);
    }

    // ---- 5. hire tab ---------------------------------------------------------------------------

    @Test
    public void hireTabShowsYourHeaderAndTheDoersNearby() {
        synchronized (store) {
            me.lastName = "Kumar";
            // Being verified, a last name, a picture and a rating of 4 fill the header: the name
            // shows as "AshaK" (first name plus last initial) and the rating as "4.0".
            me.verified = true;
            me.profilePictureUrl = backend.url() + "/me.png";
            store.files.put("me.png", png());
            Store.Review review = new Store.Review();
            review.revieweeId = me.id;
            review.jobId = "";
            review.rating = 4;
            store.reviews.add(review);
            // This doer is registered FAR, so it must not be listed; the list is awaited at one.
            store.addUser("9876500002", "Far", "").registerLocation = FAR;
        }
        // A stored skill shows in the header and hides the add-skill button.
        prefs().edit().putString("user_skills", "Plumbing").apply();
        HireFragment hire = fragment(open(null), HireFragment.class);
        await(() -> hire.users.size() == 1);
        assertEquals("AshaK", hire.userNameText.getText().toString());
        assertEquals("4.0", hire.ratingText.getText().toString());
        assertEquals(View.VISIBLE, hire.kycText.getVisibility());
        assertEquals("Plumbing", hire.skillText.getText().toString());
        assertEquals(View.GONE, hire.addSkillButton.getVisibility());
        // Doer rows show the first name, a space and the last name's initial, so "Ravi Singh"
        // becomes "Ravi S".
        assertEquals("Ravi S", text(row(hire.recyclerView, 0), R.id.user_name));
        Drawable.ConstantState placeholder = app.getDrawable(R.drawable.ic_user_).getConstantState();
        // The picture is fetched from the backend URL, so the test waits until the drawable is no
        // longer the placeholder's.
        await(() -> hire.profileImage.getDrawable().getConstantState() != placeholder);
    }

    @Test
    public void backFromAHireRequestTheDoerShowsAsRequested() {
        // Built without the deep-link helper but still added to opened, so it is paused
        // afterwards.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        HireFragment hire = fragment(main.get(), HireFragment.class);
        await(() -> hire.users.size() == 1);
        assertEquals(View.VISIBLE, row(hire.recyclerView, 0).findViewById(R.id.hire_action).getVisibility());
        store.addJob(me, "My task", 300, HOME).hireRequests.add(other.id);
        // needsReload makes the pause and resume reload the list, so the doer now shows as
        // requested and the hire button is hidden.
        HireFragment.needsReload = true;
        main.pause().resume();
        await(() -> hire.users.size() == 1 && hire.users.get(0).isIs_already_hired());
        assertEquals(View.VISIBLE, row(hire.recyclerView, 0).findViewById(R.id.hireRequestedTv).getVisibility());
        assertEquals(View.INVISIBLE, row(hire.recyclerView, 0).findViewById(R.id.hire_action).getVisibility());
    }

    @Test
    public void hireTabPagesAndSearchesTheDoers() {
        synchronized (store) {
            // The 104 extra doers plus Ravi make 105, so the first page of 100 is full and a
            // second page brings 5.
            for (int i = 0; i < 104; i++) store.addUser("98765" + (10000 + i), "Doer" + i, "").registerLocation = NEAR;
            other.skill = "Plumber";
        }
        MainActivity a = open(null);
        HireFragment hire = fragment(a, HireFragment.class);
        await(() -> hire.users.size() == 100);
        row(hire.recyclerView, 0);
        scrollOffline(hire.recyclerView, 100000); // the next scroll still pages
        hire.recyclerView.scrollBy(0, 100000);
        await(() -> hire.users.size() == 105 && !hire.users.contains(null));

        // Tab 2 is the hire tab, so the toolbar search now acts on doers.
        a.tabLayout.getTabAt(2).select();
        menu(a);
        // "plumb" matches Ravi's skill "Plumber" even though the case differs.
        hire.searchView.setQuery("plumb", true);
        await(() -> hire.users.size() == 1);
        assertEquals(other.id, hire.users.get(0).getId());
        hire.searchView.setQuery("nobody", true);
        // A query that matches nobody empties the list and shows the empty message.
        await(() -> hire.emptyMessageText.getVisibility() == View.VISIBLE);
        assertTrue(hire.users.isEmpty());
    }

    @Test
    public void hireOnADoerOpensPostHireWithPostedTasksElseAddTask() {
        HireFragment hire = fragment(open(null), HireFragment.class);
        await(() -> hire.users.size() == 1);
        row(hire.recyclerView, 0).findViewById(R.id.hire_action).performClick();
        Intent add = awaitStarted();
        assertEquals(AddTaskActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(other.id, add.getStringExtra("key"));

        store.addJob(me, "My task", 300, HOME);
        row(hire.recyclerView, 0).findViewById(R.id.hire_action).performClick();
        Intent post = awaitStarted();
        assertEquals(PostHireActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(other.id, post.getStringExtra("hireId"));
    }

    @Test
    public void addSkillAndEditOpenTheProfileEditor() {
        HireFragment hire = fragment(open(null), HireFragment.class);
        // The add-skill button shows while no skill is stored. After a skill is saved and page 0
        // is fetched again, the edit button shows instead; both open the editor with my id.
        await(() -> hire.addSkillButton.getVisibility() == View.VISIBLE);
        hire.addSkillButton.performClick();
        assertEquals(me.id, assertStarted(EditProfileActivity.class).getStringExtra("hireId"));

        prefs().edit().putString("user_skills", "Plumbing").apply();
        hire.fetchHires(0);
        await(() -> hire.editSkillButton.getVisibility() == View.VISIBLE);
        hire.editSkillButton.performClick();
        assertEquals(me.id, assertStarted(EditProfileActivity.class).getStringExtra("hireId"));
    }

    // ---- 6. menu -------------------------------------------------------------------------------

    @Test
    public void menuItemsOpenTheirScreens() {
        MainActivity a = open(null);
        Menu menu = menu(a);
        // Each pair maps a menu id to the screen it must start; the ids are boxed as Integer so
        // they fit the Object table.
        Object[][] items = {
                {R.id.action_profile, EditProfileActivity.class}, {R.id.action_wallet, EarningActivity.class},
                {R.id.action_history, HistoryTabActivity.class}, {R.id.action_help, HelpSupportActivity.class},
                {R.id.action_kyc, KycActivity.class}, {R.id.your_task, YourTaskActivity.class}};
        for (Object[] item : items) {
            menu.performIdentifierAction((Integer) item[0], 0);
            assertStarted((Class<?>) item[1]);
        }
        // Policy ids are kept as strings in this table and parsed back. Each policy opens
        // TermConditionActivity with its title and HTML content starting with "<div".
        String[][] policies = {{"Privacy Policy", "" + R.id.action_privacyPolicy},
                {"Terms/Conditions", "" + R.id.action_termsConditions}, {"Refund/Cancellations", "" + R.id.action_refundCancellations}};
        for (String[] policy : policies) {
            menu.performIdentifierAction(Integer.parseInt(policy[1]), 0);
            Intent intent = assertStarted(TermConditionActivity.class);
            assertEquals(policy[0], intent.getStringExtra("title"));
            assertTrue(intent.getStringExtra("content").startsWith("<div"));
        }
        // Once a skill is stored, the profile item opens ProfileActivity instead of the editor.
        prefs().edit().putString("user_skills", "Plumbing").apply();
        menu.performIdentifierAction(R.id.action_profile, 0);
        assertEquals(me.id, assertStarted(ProfileActivity.class).getStringExtra("hireId"));
    }

    // ---- 7. job deep link ----------------------------------------------------------------------

    @Test
    public void aJobLinkOpensTaskViewForItsOwnerAndTaskDetailForOthers() {
        Store.Job mine = store.addJob(me, "Mine", 300, HOME);
        // For my own job the link opens TaskViewActivity and passes the hire request's user as
        // "hire_id". For another user's job it opens TaskDetailActivity, and an unknown id shows a
        // toast naming it.
        mine.hireRequests.add(other.id);
        Store.Job theirs = store.addJob(other, "Theirs", 400, NEAR);

        open(mine.id);
        Intent view = awaitStarted();
        assertEquals(TaskViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(mine.id, view.getStringExtra("job_id"));
        assertEquals(me.id, view.getStringExtra("JobOwner_id"));
        assertEquals(other.id, view.getStringExtra("hire_id"));

        open(theirs.id);
        Intent detail = awaitStarted();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(theirs.id, detail.getStringExtra("key"));
        assertEquals(other.id, detail.getStringExtra("JobOwner"));

        open("no-such-job");
        await(() -> "No such job: no-such-job".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- 8. location ---------------------------------------------------------------------------

    @Test
    public void aGrantedLocationIsStoredAndTurnedIntoAnAddress() {
        // Starting without the permission makes the screen request it with code 123.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity a = open(null);
        assertEquals(123, shadowOf(a).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission result is delivered with 123, and idling the looper runs whatever it
        // posted before the location arrives.
        a.onRequestPermissionsResult(123, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.7383);
        fix.setLongitude(77.0822);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // The stored location is turned into an address and saved as "formatted_address".
        await(() -> "Rohini, New Delhi".equals(prefs().getString("formatted_address", "")));
        assertEquals("28.7383,77.0822", prefs().getString("user_location", ""));

        // a position without any match (out at sea) leaves no address
        new GeocodeCallback(a, "address").onResponse(null,
                Response.success(JsonParser.parseString("{\"results\": [], \"status\": \"ZERO_RESULTS\"}")));
        // A response with empty results overwrites the earlier address with an empty string rather
        // than leaving it unset.
        assertEquals("", prefs().getString("formatted_address", null));
    }

    @Test
    public void aDeniedLocationShowsTheMessage() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity a = open(null);
        a.onRequestPermissionsResult(123, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denied permission ends in this toast.
        assertEquals("Location permission denied, cannot proceed without location.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withLocationOffItAsksForTheSettingsAndReloadsOnceTheyAreOn() {
        LocationManager locations = app.getSystemService(LocationManager.class);
        // With both providers off, the screen shows a toast and launches the settings resolution
        // with request code 1.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity a = open(null);
        assertEquals("Enable location service to see latest update of nearby tasks.", ShadowToast.getTextOfLatestToast());
        await(() -> shadowOf(a).getLastIntentSenderRequest() != null);
        assertEquals(1, shadowOf(a).getLastIntentSenderRequest().requestCode);

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        store.addJob(other, "Paint a wall", 500, NEAR);
        // Answering request 1 with RESULT_OK reloads the tasks, which now finds the job added in
        // the meantime.
        a.onActivityResult(1, Activity.RESULT_OK, null);
        await(() -> TaskFragment.jobs.size() == 1);
    }

    @Test
    public void anUnreachableServerShowsServerError() {
        // With the server address set to this port the task load fails, so the screen toasts
        // "Server Error" and hides its progress bar.
        System.setProperty("app.server", "http://127.0.0.1:9");
        TaskFragment tab = open(null).taskFragment;
        await(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, tab.progressBar.getVisibility());
    }

    @Test
    public void answersArrivingAfterTheMainScreenClosedAreDropped() {
        prefs().edit().putBoolean("verified", true).apply();
        synchronized (store) {
            me.profilePictureUrl = backend.url() + "/me.png";
            store.files.put("me.png", png());
        }
        Store.Job job = store.addJob(other, "Paint a wall", 500, NEAR);
        MainActivity a = open(null);
        HireFragment hire = fragment(a, HireFragment.class);
        // Both tabs have loaded before the late requests are sent.
        await(() -> TaskFragment.jobs.size() == 1 && hire.users.size() == 1);
        job.set(Store.State.ARCHIVED);
        View apply = row(a.taskFragment.taskList, 0).findViewById(R.id.status);
        a.tabLayout.getTabAt(2).select();
        menu(a);
        // The toast count before the requests, compared afterwards to show that neither late
        // answer showed anything.
        int toasts = ShadowToast.shownToastCount();
        // An apply and a doer search are sent, and the activity is destroyed before they answer.
        apply.performClick();
        hire.searchView.setQuery("Ravi", true);
        // remove(0) takes the only controller this test opened, so @After does not pause a
        // destroyed screen.
        opened.remove(0).pause().stop().destroy();
        await(() -> a.taskFragment.progressBar.getVisibility() == View.GONE && hire.progressBar.getVisibility() == View.GONE);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    // ---- 9. a 401 ends the session -------------------------------------------------------------

    @Test
    public void anEndedSessionOnOpeningOpensLogin() {
        // Every session is inactive, so the first request the screen makes is answered 401.
        endSession();
        open(null);
        assertLoginOpened();
    }

    @Test
    public void a401FromAnActionOpensLogin() {
        prefs().edit().putBoolean("verified", true).apply();
        store.addJob(other, "Paint a wall", 500, NEAR);
        MainActivity a = open(null);
        HireFragment hire = fragment(a, HireFragment.class);
        await(() -> TaskFragment.jobs.size() == 1 && hire.users.size() == 1);
        // From here on every action below meets a 401, and each one must land on login.
        endSession();
        row(a.taskFragment.taskList, 0).findViewById(R.id.status).performClick();
        assertLoginOpened();
        row(hire.recyclerView, 0).findViewById(R.id.hire_action).performClick();
        assertLoginOpened();
        fragment(a, ReferFragment.class).shareLayout.performClick();
        assertLoginOpened();
        open(store.addJob(other, "Linked", 100, NEAR).id);
        assertLoginOpened();
    }

    // ---- helpers -------------------------------------------------------------------------------

    private MainActivity open(String jobLink) {
        Intent intent = new Intent(app, MainActivity.class);
        // The same extras LocationActivity passes on for a job link.
        if (jobLink != null) intent.putExtra("deepLinkType", "job").putExtra("deepLinkRefJobId", jobLink);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static byte[] png() {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // A blank 30 by 20 RGB image encoded as PNG, served for picture URLs.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(30, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private SharedPreferences prefs() {
        return PrefsManager.getInstance(app).prefs;
    }

    private void endSession() {
        synchronized (store) {
            // Sessions are marked inactive rather than removed, so existing tokens still resolve
            // but are refused.
            for (Store.Session s : store.sessions.values()) s.active = false;
        }
    }

    /** Lets a frame pass (layout, menus), then the row at position. */
    private static View row(RecyclerView list, int position) {
        // Runs 100 ms of main-looper time so layout and posted work complete and the view holder
        // exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Menu menu(MainActivity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    private static <T extends Fragment> T fragment(MainActivity a, Class<T> type) {
        // Returns the first attached fragment of the type and fails the test when there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private Intent awaitStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-cell array keeps the
        // intent taken during polling.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private Intent assertStarted(Class<?> type) {
        Intent next = awaitStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits in the intent wrapped by the chooser, not in the chooser itself.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Some call got a 401: the session is forgotten and the login screen opened. */
    private void assertLoginOpened() {
        assertStarted(LoginActivity.class);
        // The token is cleared, so the session is forgotten.
        assertEquals("", prefs().getString("token", ""));
        // Drains any other started screens so the next check sees only what the next action
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }
}
