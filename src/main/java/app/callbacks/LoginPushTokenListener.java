package app.callbacks;

import android.util.Log;

import roz.post.task.earnmoney.view.LoginActivity;

public class LoginPushTokenListener implements i.g.a.c.k.e {
    public final LoginActivity activity;

    public LoginPushTokenListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * result.a() goes into savedMobile, then that same field is saved under push_token and logged.
     */
    @Override
    public void a(Object o) {
        i.g.b.s.w result = (i.g.b.s.w) o;
        LoginActivity activity2 = this.activity;
        activity2.savedMobile = result.a();
        LoginActivity loginActivity = this.activity;
        loginActivity.prefs.prefs.edit().putString("push_token", loginActivity.savedMobile).apply();
        Log.d("pushToken", this.activity.savedMobile);
    }
}
