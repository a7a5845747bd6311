/*
 * Tests the profile screen, both for the signed-in user and for someone else, using the upload,
 * file and picker fixtures from ProfileScreensTest. open() launches it with the given extras and
 * waits for profileDetail to arrive, and page() finds a hosted fragment by type. The tests check
 * the header fields and the paging of posted tasks, a failed page load after the screen is gone,
 * and the call, SMS and chat intents. They also cover the Hire and Accept buttons that the extras
 * "isFromHire" and "isFromApplicant" choose, a second profile opened over the first, and an ended
 * session that leads to the login screen.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.hire.ui.PastTaskFragment;
import app.hire.ui.TaskDoneFragment;
import backend.Store;
import roz.post.task.earnmoney.R;

public class ProfileActivityTest extends ProfileScreensTest {

    /** The profile as the menu, a hire list or an applicant row opens it. */
    private ProfileActivity open(Intent extras) {
        Intent intent = new Intent(app, ProfileActivity.class).putExtras(extras);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // profileDetail is set once the profile has been fetched, so fields read after this are
        // filled.
        await(() -> profile.profileDetail != null);
        return profile;
    }

    private static <T extends Fragment> T page(ProfileActivity profile, Class<T> type) {
        // Returns the first fragment of the type and fails when the screen has none.
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void myProfileShowsMeAndMyPostedTasksPageByPage() {
        Store.User me = signIn("9000000001", "Asha", "12.97,77.59");
        synchronized (store) {
            me.lastName = "Rao";
            me.skill = "Tailoring";
            // The picture URL points at the backend's file server, and its bytes are put in
            // store.files under the same name, so the image load can succeed.
            me.profilePictureUrl = backend.url() + "/me.png";
            store.files.put("me.png", PNG);
            // Three content files, but the tab below reads "MEDIA (2)": only the image and the
            // video count.
            me.contentUrls.add(backend.url() + "/a.jpg");
            me.contentUrls.add(backend.url() + "/b.mp4");
            me.contentUrls.add(backend.url() + "/c.zip");
            Store.User other = store.addUser("9000000002", "Ravi", "");
            // Twelve tasks against a first page of 10 leave a second page of 2 for the scroll to
            // load.
            for (int i = 0; i < 12; i++) {
                store.addJob(me, "Task " + i, 100, "12.97,77.59");
            }
            // One PAID job done by the profile's user with a 4-star review gives "1" jobs done and
            // the rating "4.0".
            Store.Job done = store.addJob(other, "Hem a sari", 50, "12.97,77.59");
            done.worker = me.id;
            done.state = Store.State.PAID;
            Store.Review review = new Store.Review();
            review.jobId = done.id;
            review.reviewerId = other.id;
            review.revieweeId = me.id;
            review.rating = 4;
            store.reviews.add(review);
        }

        ProfileActivity profile = open(new Intent().putExtra("hireId", me.id));
        Drawable placeholder = profile.getDrawable(R.drawable.ic_user_);
        // Drawables loaded separately are different objects, so the image is compared by constant
        // state to know that the placeholder was replaced.
        await(() -> profile.jobsDoneText.getText().length() > 0
                && profile.profileImage.getDrawable().getConstantState() != placeholder.getConstantState());

        assertEquals("Asha Rao", profile.nameText.getText().toString());
        assertEquals("4.0", profile.ratingText.getText().toString());
        assertEquals("1", profile.jobsDoneText.getText().toString());
        assertEquals("Tailoring", profile.detailText.getText().toString());
        assertEquals(View.VISIBLE, profile.editProfileButton.getVisibility());
        assertEquals(View.GONE, profile.socialLayout.getVisibility());
        assertEquals("MEDIA (2)", ProfileActivity.tabLayout.getTabAt(0).getText().toString());

        PastTaskFragment posted = page(profile, PastTaskFragment.class);
        await(() -> posted.tasks.size() == 10);
        scrollOffline(posted.recyclerView, 5000); // the next scroll still pages
        posted.recyclerView.scrollBy(0, 5000);
        // 12 = the first 10 plus the 2 the scroll paged in.
        await(() -> posted.tasks.size() == 12 && !posted.tasks.contains(null));
        // Twelve distinct titles show that no page was added twice.
        assertEquals(12, posted.tasks.stream().map(t -> t.getTitle()).distinct().count());
    }

    @Test
    public void myTasksFailingToLoadAfterILeftTheProfileAreDroppedQuietly() {
        Store.User me = signIn("9000000001", "Asha", "12.97,77.59");
        synchronized (store) {
            for (int i = 0; i < 12; i++) store.addJob(me, "Task " + i, 100, "12.97,77.59");
        }
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(app, ProfileActivity.class).putExtra("hireId", me.id)).setup();
        PastTaskFragment posted = page(screen.get(), PastTaskFragment.class);
        await(() -> screen.get().profileDetail != null && posted.tasks.size() == 10);
        // Pointing the app.server property at this address makes the next page load fail.
        System.setProperty("app.server", "http://127.0.0.1:9");
        posted.recyclerView.scrollBy(0, 5000);
        posted.retryButton.performClick();
        // The screen is destroyed while the retry is still pending, so its failure arrives after
        // the user has left; the list must keep its 10 tasks.
        screen.pause().stop().destroy();
        await(() -> !posted.adapter.loading && posted.progressBar.getVisibility() == View.GONE);
        assertEquals(10, posted.tasks.size());
    }

    @Test
    public void anotherUsersProfileCallsMessagesShowsTasksDoneAndHiresForMyOpenTask() {
        Store.User me = signIn("9000000001", "Asha", "12.97,77.59");
        Store.User ravi;
        synchronized (store) {
            ravi = store.addUser("9000000002", "Ravi", "Kumar");
            store.addJob(me, "Paint the gate", 300, "12.97,77.59");
            Store.Job done = store.addJob(me, "Fix the tap", 80, "12.97,77.59");
            done.worker = ravi.id;
            done.state = Store.State.COMPLETED;
        }
        ProfileActivity profile = open(new Intent().putExtra("hireId", ravi.id).putExtra("isFromHire", true));
        assertEquals("Ravi Kumar", profile.nameText.getText().toString());
        assertEquals(View.VISIBLE, profile.socialLayout.getVisibility());
        assertEquals(View.GONE, profile.editProfileButton.getVisibility());
        TaskDoneFragment done = page(profile, TaskDoneFragment.class);
        // The done page lists jobs the profile's user worked on; a COMPLETED job counts here.
        await(() -> done.taskDoneItems.size() == 1);
        assertEquals("Fix the tap", done.taskDoneItems.get(0).getTitle());

        profile.linearCall.performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Calling dials the profile user's mobile number as a "tel:" Uri.
        assertEquals("tel:9000000002", call.getDataString());
        profile.linearChat.performClick();
        // With no chat app installed, chat falls back to an "smsto:" intent; once a package of
        // that name is installed, the same click targets it.
        assertEquals("smsto:9000000002", shadowOf(app).getNextStartedActivity().getDataString());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        profile.linearChat.performClick();
        assertEquals("com.whatsapp", shadowOf(app).getNextStartedActivity().getPackage());

        // The label follows the extras: "Hire" when opened from a hire list, "Accept" when opened
        // from an applicant row.
        assertEquals("Hire", profile.hireButton.getText().toString());
        profile.hireButton.performClick();
        await(profile::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PostHireActivity.class.getName(), next.getComponent().getClassName());
        // The signed-in user has an open task ("Paint the gate"), so Hire goes on to
        // PostHireActivity; in the next test, with no open task, it goes to AddTaskActivity
        // instead.
        assertEquals(ravi.id, next.getStringExtra("hireId"));
    }

    @Test
    public void hiringWithoutAnOpenTaskOfMineStartsANewTaskForThem() {
        signIn("9000000001", "Asha", "12.97,77.59");
        Store.User ravi;
        synchronized (store) {
            ravi = store.addUser("9000000002", "Ravi", "Kumar");
        }
        ProfileActivity profile = open(new Intent().putExtra("hireId", ravi.id).putExtra("isFromHire", true));
        profile.hireButton.performClick();
        await(profile::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AddTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ravi.id, next.getExtras().getString("key"));
    }

    @Test
    public void acceptingAnApplicantFromTheirProfileGivesThemMyTask() {
        Store.User me = signIn("9000000001", "Asha", "12.97,77.59");
        Store.User ravi;
        Store.Job job;
        synchronized (store) {
            ravi = store.addUser("9000000002", "Ravi", "Kumar");
            job = store.addJob(me, "Paint the gate", 300, "12.97,77.59");
            // Listing the other user as interested is what the Accept path needs; accepting sets
            // the worker and moves the job to IN_PROGRESS.
            job.interested.add(ravi.id);
        }
        ProfileActivity profile = open(new Intent().putExtra("hireId", ravi.id)
                .putExtra("isFromApplicant", true).putExtra("jobId", job.id));
        assertEquals("Accept", profile.hireButton.getText().toString());
        profile.hireButton.performClick();
        await(profile::isFinishing);
        assertEquals(ravi.id, job.worker);
        assertEquals(Store.State.IN_PROGRESS, job.state);
        assertEquals(profile.getString(R.string.applicant_accepted_successfully), toast());
    }

    @Test
    public void backFromAnotherProfileTheFirstAcceptsItsOwnApplicant() {
        Store.User me = signIn("9000000001", "Asha", "12.97,77.59");
        Store.User ravi, meena;
        Store.Job job;
        synchronized (store) {
            ravi = store.addUser("9000000002", "Ravi", "Kumar");
            meena = store.addUser("9000000003", "Meena", "Das");
            job = store.addJob(me, "Paint the gate", 300, "12.97,77.59");
            job.interested.add(ravi.id);
        }
        ActivityController<ProfileActivity> first = Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class)
                .putExtra("hireId", ravi.id).putExtra("isFromApplicant", true).putExtra("jobId", job.id)).setup();
        await(() -> first.get().profileDetail != null);
        // The first profile is stopped while a second one is opened and finished over it, then
        // resumed; its Accept must still use its own applicant and job.
        first.pause().stop();
        open(new Intent().putExtra("hireId", meena.id)).finish();
        first.restart().resume();

        first.get().hireButton.performClick();
        await(first.get()::isFinishing);
        assertEquals(ravi.id, job.worker);
    }

    @Test
    public void anEndedSessionOpensTheLogin() {
        Store.User me = signIn("9000000001", "Asha", "12.97,77.59");
        synchronized (store) {
            // A second session is opened in the store for the same user; the test expects the
            // app's token to be refused from then on.
            store.openSession(me);
        }
        Intent intent = new Intent(app, ProfileActivity.class).putExtra("hireId", me.id);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        await(profile::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Ending the session also removes the stored token.
        assertFalse(profile.prefs.prefs.contains("token"));
    }
}
