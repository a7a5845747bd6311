package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.image.compress.PrefsManager;
import backend.Store;
import roz.post.task.earnmoney.BackendTest;

public class OtpLoginTest extends BackendTest {

    @Test
    public void theRightCodeSignsInWithASessionOfTheBackend() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTPVerificationActivity.class).putExtra("mobile", "9876543210");
        OTPVerificationActivity activity = Robolectric.buildActivity(OTPVerificationActivity.class, intent).setup().get();

        activity.otpInput.setText(PhoneAuthProvider.getSentCode("+919876543210"));
        activity.verifyButton.performClick();

        SharedPreferences prefs = PrefsManager.getInstance(activity).prefs;
        await(() -> !prefs.getString("token", "").isEmpty());
        Store.User user = store.users.values().iterator().next();
        assertEquals("9876543210", user.mobileNumber);
        assertEquals(user.id, prefs.getString("userid", ""));
        assertFalse(store.sessions.isEmpty());
    }
}
