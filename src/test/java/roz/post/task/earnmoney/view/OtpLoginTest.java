/*
 * Drives phone login against the in-process backend. The login screen is given a push token by
 * hand, a number is typed and sign-in is clicked, and the OTP screen that opens is captured. Codes
 * are then entered from PhoneAuthProvider.getSentCode. The tests cover a right code, which saves a
 * session that resolves to the store user, copies the skill, records the push token and opens the
 * location screen. They also cover a null skill saved as an empty string, an empty or wrong code
 * that is refused without creating a user, a server validation message shown as-is, and the
 * countdown and resend timing, driven by stepping the main looper a second at a time.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.iid.InstanceIdResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.callbacks.LoginPushTokenListener;
import app.image.compress.PrefsManager;
import backend.Store;
import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.R;

/**
 * Each test builds its own login and OTP screens through otpScreenFor and reads the results from
 * the backend store and shared preferences.
 */
public class OtpLoginTest extends BackendTest {

    /** The OTP screen the login screen opens for this number, once the login screen has a push token. */
    private OTPVerificationActivity otpScreenFor(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new LoginPushTokenListener(login).onSuccess(pushToken("push-1"));
        // Started activities are cleared here, so the OTP screen is the only one that
        // startedActivity can find, not anything queued while the login screen was set up.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        login.mobileInput.setText(mobile);
        login.signInButton.performClick();
        return startedActivity(OTPVerificationActivity.class);
    }

    /** FirebaseInstanceId's answer, which needs Google's servers and so never comes on this host. */
    static InstanceIdResult pushToken(String token) {
        return new InstanceIdResult() {
            @Override
            public String getId() {
                return "instance-1";
            }

            @Override
            public String getToken() {
                return token;
            }
        };
    }

    /** Lets the given number of seconds pass, one at a time, running what falls due. */
    private static void seconds(int count) {
        // A count of zero advances nothing; for example, seconds(31) runs 31 separate one-second
        // idles.
        for (int i = 0; i < count; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    @Test
    public void theRightCodeSignsInFetchesTheSkillsSendsThePushTokenAndOpensTheLocationScreen() {
        Store.User user;
        synchronized (store) {
            // The user is stored under the bare ten digits, while the code below is looked up
            // under the same digits with +91 in front.
            user = store.addUser("9876543210", "Asha", "");
            user.skill = "Plumbing";
        }
        OTPVerificationActivity otp = otpScreenFor("9876543210");
        assertEquals(otp.getString(R.string.sms_sent), ShadowToast.getTextOfLatestToast());

        otp.otpInput.setText(PhoneAuthProvider.getSentCode("+919876543210"));
        otp.verifyButton.performClick();

        // peek waits without taking the intent off the queue; the following get removes it so it
        // can be checked.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = PrefsManager.getInstance(otp).prefs;
        synchronized (store) {
            // assertSame proves that the token and userid saved in preferences resolve to this
            // exact store user.
            assertSame(user, store.sessionUser(prefs.getString("token", ""), prefs.getString("userid", "")));
        }
        assertEquals("Plumbing", prefs.getString("user_skills", ""));
        // The push token reaches the store separately from sign-in, so it is awaited even after
        // the location screen has started.
        await(() -> store.pushTokens.containsKey(user.id));
        assertEquals("push-1", store.pushTokens.get(user.id).pushToken);
    }

    @Test
    public void aUserWithoutSkillsIsSignedInWithNone() {
        synchronized (store) {
            // A null skill is read back at the end with a default of null, so getting "" proves
            // the activity wrote an empty string rather than leaving the key unset.
            store.addUser("9876543210", "Asha", "").skill = null;
        }
        OTPVerificationActivity otp = otpScreenFor("9876543210");
        otp.otpInput.setText(PhoneAuthProvider.getSentCode("+919876543210"));
        otp.verifyButton.performClick();

        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("", PrefsManager.getInstance(otp).prefs.getString("user_skills", null));
        assertFalse(otp.progressDialog.isShowing());
    }

    @Test
    public void anEmptyOrWrongCodeIsRefused() {
        OTPVerificationActivity otp = otpScreenFor("9876543210");
        // The first click is made with the input still empty.
        otp.verifyButton.performClick();
        assertEquals(otp.getString(R.string.enter_valid_otp), ShadowToast.getTextOfLatestToast());

        String sent = PhoneAuthProvider.getSentCode("+919876543210");
        // Picks whichever six-digit string differs from the code that was sent, so the entry is
        // always wrong.
        otp.otpInput.setText(sent.equals("000000") ? "111111" : "000000");
        otp.verifyButton.performClick();
        // The main looper is idled so the refusal is handled before the toast is read.
        ShadowLooper.idleMainLooper();

        assertEquals(otp.getString(R.string.wrong_otp), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // This test adds no user, so an empty store shows that a wrong code never creates one.
        assertTrue(store.users.isEmpty());
    }

    @Test
    public void aNumberTheServerRefusesShowsItsMessageAndClosesTheWaitDialog() {
        // The number is ten characters but only nine digits. The OTP step accepts it, and the
        // server's own message is expected in the toast.
        OTPVerificationActivity otp = otpScreenFor("98765-4321");
        otp.otpInput.setText(PhoneAuthProvider.getSentCode("+9198765-4321"));
        otp.verifyButton.performClick();

        await(() -> "mobileNumber must be 10 digits".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(otp.progressDialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void resendRestartsTheCountdownWhichTicksOnceASecondAndStopsAtZero() {
        OTPVerificationActivity otp = otpScreenFor("9876543210");
        seconds(1);
        // One second in, the text reads 00:30; the 30 further seconds that follow end the
        // countdown and reveal resend.
        assertEquals("Auto Verifying your OTP in ( 00:30)", otp.autoVerifyView.getText().toString());
        seconds(30);
        assertEquals(View.VISIBLE, otp.resendView.getVisibility());

        String firstVerification = otp.verificationId;
        otp.resendView.performClick();
        // Resending must request a new verification, so the id changes.
        assertNotEquals(firstVerification, otp.verificationId);
        seconds(1);
        assertEquals(View.GONE, otp.resendView.getVisibility());
        // After resend, the first tick shows 00:30 again and the next shows 00:29, so the
        // countdown restarts from 30.
        assertEquals("Auto Verifying your OTP in ( 00:30)", otp.autoVerifyView.getText().toString());
        seconds(1);
        assertEquals("Auto Verifying your OTP in ( 00:29)", otp.autoVerifyView.getText().toString());

        // Sixty seconds is well past 30. The countdown must stop at 0 rather than go negative,
        // show resend and hide the auto-verify text.
        seconds(60);
        assertEquals(Integer.valueOf(0), otp.countdown);
        assertEquals(View.VISIBLE, otp.resendView.getVisibility());
        assertEquals(View.GONE, otp.autoVerifyView.getVisibility());
    }
}
