/*
 * Tests LoginActivity's routes into the app. These cover the sample task list shown before login,
 * the mobile-number check, signing in with a TrueSDK profile, a cancelled or failed Truecaller
 * flow, having no network, and the terms screen. TrueSDK.setProfile decides which profile the SDK
 * hands back, and the @After step clears it so one test's profile cannot carry into the next. A
 * successful sign-in is confirmed in the shared store: the user built from the profile, the
 * session that matches the stored token and user id, and the push token filed under that user.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.truecaller.android.sdk.TrueProfile;
import com.truecaller.android.sdk.TrueSDK;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.LoginPushTokenListener;
import app.image.compress.PrefsManager;
import backend.Store;
import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.R;

public class LoginActivityTest extends BackendTest {

    @After
    public void forgetTheProfile() {
        // The profile is static state in TrueSDK, so it would otherwise survive into the next
        // test.
        TrueSDK.setProfile(null);
    }

    private static LoginActivity loginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the location permission request it opens
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return login;
    }

    private static TrueProfile profile(String firstName, String lastName, String phoneNumber) {
        TrueProfile profile = new TrueProfile();
        profile.firstName = firstName;
        profile.lastName = lastName;
        profile.phoneNumber = phoneNumber;
        return profile;
    }

    @Test
    public void listsTheSampleTasksAndSteersToTheMobileFieldWithoutTruecaller() {
        LoginActivity login = loginScreen();
        // Four sample tasks are listed before anyone signs in, the first titled "Clean my 2 bhk
        // flat".
        assertEquals(4, login.jobList.getAdapter().getItemCount());
        TextView firstTitle = login.jobList.getChildAt(0).findViewById(R.id.title);
        assertEquals("Clean my 2 bhk flat", firstTitle.getText().toString());

        // With no Truecaller profile set, tapping earn only shows a toast and moves focus to the
        // mobile field; nothing is started.
        login.earnTaskButton.performClick();
        assertEquals("Please first login after click item", ShadowToast.getTextOfLatestToast());
        assertTrue(login.mobileInput.hasFocus());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aShortNumberIsRefusedWithTheCodesMessage() {
        LoginActivity login = loginScreen();
        // A five-digit number is refused with a toast and no next screen is started.
        login.mobileInput.setText("98765");
        login.signInButton.performClick();
        assertEquals("Please enter a valid number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void postATaskSignsInWithTheSharedTruecallerProfile() {
        TrueSDK.setProfile(profile("Ravi", "Kumar", "+919812345678"));
        LoginActivity login = loginScreen();
        // Handing the listener a push token first means the sign-in that follows registers
        // "push-2" under the new user.
        new LoginPushTokenListener(login).onSuccess(OtpLoginTest.pushToken("push-2"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With a stored location and the permission granted, pressing post-task leads straight to
        // MainActivity.
        login.prefs.prefs.edit().putString("user_location", "12.97,77.59").apply();
        login.postTaskButton.performClick();

        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = PrefsManager.getInstance(login).prefs;
        synchronized (store) {
            // The profile number "+919812345678" is stored as the ten digits "9812345678", so the
            // "+91" prefix is dropped.
            Store.User user = store.userByMobile("9812345678");
            assertEquals("Ravi Kumar", user.name());
            // The session found by the stored token and user id must be the same user object, not
            // just one with the same name.
            assertSame(user, store.sessionUser(prefs.getString("token", ""), prefs.getString("userid", "")));
        }
        // The push token lands in the store separately and may arrive after MainActivity has
        // started, hence the wait.
        await(() -> store.pushTokens.containsKey(prefs.getString("userid", "")));
        assertEquals("push-2", store.pushTokens.get(prefs.getString("userid", "")).pushToken);
    }

    @Test
    public void aTruecallerFailureLeavesTheUserOnTheLoginScreen() {
        TrueSDK.setProfile(profile("Ravi", "Kumar", "+919812345678"));
        LoginActivity login = loginScreen();
        // the consent screen, left with Back
        login.onActivityResult(100, Activity.RESULT_CANCELED, null);
        // Runs whatever that result posted to the main looper before the checks below.
        ShadowLooper.idleMainLooper();

        // A cancelled consent sends the user back to the mobile field: no user is created and the
        // screen stays open.
        assertTrue(login.mobileInput.hasFocus());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(store.users.isEmpty());
    }

    @Test
    public void offlineOrWhenTruecallerAsksForVerificationTheWaitDialogCloses() {
        TrueSDK.setProfile(profile("Ravi", "Kumar", "+919812345678"));
        LoginActivity login = loginScreen();
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, pressing post-task shows a toast and does not leave the
        // progress dialog showing.
        shadowOf(cm).setActiveNetworkInfo(null);
        login.postTaskButton.performClick();
        assertEquals("Please check internet connectivity", ShadowToast.getTextOfLatestToast());
        assertFalse(login.progressDialog.isShowing());

        login.showProgressDialog(login); // as startTrueCallerLogin shows it before asking Truecaller
        // When Truecaller asks for verification instead of giving a profile, the dialog shown
        // beforehand must be closed.
        login.trueCallback.onVerificationRequired();
        assertFalse(login.progressDialog.isShowing());
    }

    @Test
    public void theTermsOpenWithTheirTitleAndText() {
        loginScreen().termsView.performClick();
        TermConditionActivity terms = startedActivity(TermConditionActivity.class);
        assertEquals("Terms/Conditions", terms.getSupportActionBar().getTitle().toString());
        // The terms are loaded as HTML data with a base URL, so the shadow's last loaded data
        // holds the text.
        String html = shadowOf(terms.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Prohibited Items Policy"));
    }
}
