/*
 * Receives the Firebase instance-ID result and gives its push token to LoginActivity, both in the
 * activity's pushToken field and in shared preferences.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import roz.post.task.earnmoney.view.LoginActivity;

public class LoginPushTokenListener implements OnSuccessListener<InstanceIdResult> {
    public final LoginActivity activity;

    public LoginPushTokenListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * result.getToken() goes into pushToken, then that same field is saved under push_token and logged.
     */
    @Override
    public void onSuccess(InstanceIdResult result) {
        this.activity.pushToken = result.getToken();
        // apply writes asynchronously: the preference reads back at once in this process, but
        // reaches disk later.
        this.activity.prefs.prefs.edit().putString("push_token", this.activity.pushToken).apply();
        Log.d("pushToken", this.activity.pushToken);
    }
}
