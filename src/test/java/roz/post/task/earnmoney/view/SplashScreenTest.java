/*
 * Drives the splash screen and checks which screen it hands over to. Without a session it opens
 * login. A session the backend validates opens main, or the location screen when no location is
 * stored, and a refused session opens login. Each test seeds the shared store, through signIn or
 * addUser, and may grant the location permission before calling launch. Deep links built from
 * Store.LINKS are checked three ways: a link without a code is ignored, a signed-in user's link
 * reaches main once, and a logged-out user's link is carried through login and OTP so the new
 * account records its referrer.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.callbacks.SessionValidationCallback;
import app.image.compress.PrefsManager;
import backend.Store;
import retrofit2.Response;
import roz.post.task.earnmoney.BackendTest;

public class SplashScreenTest extends BackendTest {

    /** Launches the splash and runs it (its timers wait 1 or 2 s) until it starts a screen, which is returned. */
    private Intent launch(Uri link) {
        // ACTION_VIEW with the link as data is how a deep link arrives; a null link makes this an
        // ordinary launch.
        Intent intent = new Intent(Intent.ACTION_VIEW, link, RuntimeEnvironment.getApplication(), SplashScreen.class);
        Robolectric.buildActivity(SplashScreen.class, intent).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Each poll advances the main looper by 250 ms of virtual time, so the splash timers of 1
        // or 2 s fire within a few polls. Backend answers on other threads meanwhile get real time
        // to arrive.
        await(() -> {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            return app.peekNextStartedActivity() != null;
        });
        // Peeking leaves the recorded start in the queue, so a caller can still consume it with
        // getNextStartedActivity. Because of this, a second launch in the same test must clear the
        // queue first.
        return app.peekNextStartedActivity();
    }

    private static void assertStarts(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void withoutASessionTheLoginOpens() {
        assertStarts(LoginActivity.class, launch(null));
    }

    @Test
    public void aValidatedSessionOpensMainOrTheLocationScreenWhenNoLocationIsStored() {
        signIn("9876543210", "Asha", "28.61,77.20");
        // With a stored location and the permission granted, a validated session leads to
        // MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertStarts(MainActivity.class, launch(null));

        // Without this clear, the second launch would peek the MainActivity start left by the
        // first launch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Removing only "user_location" keeps the same validated session, so the screen chosen
        // depends on the stored location alone.
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().remove("user_location").apply();
        assertStarts(LocationActivity.class, launch(null));
    }

    @Test
    public void aRefusedSessionOpensTheLogin() {
        signIn("9876543210", "Asha", "28.61,77.20");
        // The backend thread reads the store too, so the test changes it under the store's lock.
        // Deactivating the only session makes the validation answer a 200 whose body is false.
        synchronized (store) {
            store.sessions.values().iterator().next().active = false;
        }
        assertStarts(LoginActivity.class, launch(null));
        // The toast reports the HTTP code and the body value, which lets the next test tell a
        // false body from a missing one.
        assertEquals("Error in session validation 200  false", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkWithoutACodeIsIgnored() {
        // The link has a type but no code, so login starts with an empty deepLinkType rather than
        // "refer".
        Intent login = launch(Uri.parse(Store.LINKS + "?type=refer"));
        assertStarts(LoginActivity.class, login);
        assertEquals("", login.getStringExtra("deepLinkType"));
    }

    @Test
    public void aSignedInUsersReferLinkOpensMainOnceWithTheLink() {
        Store.User me = signIn("9876543210", "Asha", "28.61,77.20");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent main = launch(Uri.parse(me.referralLink()));
        assertStarts(MainActivity.class, main);
        assertEquals("refer", main.getStringExtra("deepLinkType"));
        assertEquals(me.referralCode, main.getStringExtra("deepLinkRefJobId"));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Consumes the MainActivity start the link produced, so any later start shows up as a
        // second one.
        app.getNextStartedActivity();
        // The session check answers in real time, so the wait is real time. The 2 s of looper time
        // that follows lets any timer the answer scheduled run; a null next start then proves main
        // opened only once.
        long end = System.currentTimeMillis() + 1500; // the session check answers meanwhile
        await(() -> System.currentTimeMillis() > end);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(null, app.getNextStartedActivity());
    }

    @Test
    public void aSessionAnswerWithoutABodyCountsAsRefused() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Calls the callback directly with a successful response whose body is null; the toast
        // ends in "null" instead of the call throwing.
        new SessionValidationCallback(splash).onResponse(null, Response.success((Boolean) null));
        assertEquals("Error in session validation 200  null", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReferLinkIsCarriedThroughTheLoginToTheNewAccount() {
        Store.User referrer;
        synchronized (store) {
            // The referrer exists in the store, but the device has no session, so its link leads
            // to login.
            referrer = store.addUser("9000000001", "Ravi", "");
        }
        launch(Uri.parse(referrer.referralLink()));
        LoginActivity login = startedActivity(LoginActivity.class);
        // Clears the recorded login start so the next started activity is the OTP screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        login.mobileInput.setText("9876543210");
        login.signInButton.performClick();
        OTPVerificationActivity otp = startedActivity(OTPVerificationActivity.class);
        // Enters the code the phone-auth library recorded as sent to that number with the country
        // prefix.
        otp.otpInput.setText(PhoneAuthProvider.getSentCode("+919876543210"));
        otp.verifyButton.performClick();

        // The new account has no location, so it lands on LocationActivity, still carrying the
        // link's type and code, and the backend stores the referrer's id on it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertStarts(LocationActivity.class, next);
        assertEquals("refer", next.getStringExtra("deepLinkType"));
        assertEquals(referrer.referralCode, next.getStringExtra("deepLinkRefJobId"));
        synchronized (store) {
            assertEquals(referrer.id, store.userByMobile("9876543210").referrerId);
        }
    }
}
