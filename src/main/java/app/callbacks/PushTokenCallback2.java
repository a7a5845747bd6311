package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import q.d;
import q.f_2;
import q.g0;
import roz.post.task.earnmoney.model.PushToken;
import roz.post.task.earnmoney.view.LoginActivity;

/**
 * Result of the push token update sent after login. A successful reply triggers no further action.
 */
public class PushTokenCallback2 implements f_2<PushToken> {

    private final LoginActivity activity;

    public PushTokenCallback2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d<PushToken> call, g0<PushToken> response) {
        if (response.a()) {
            int responseCode = response.a.h;
        }
    }

    @Override
    public void a(d<PushToken> call, Throwable t) {
        // On failure the raw exception message is shown as a toast. Nothing is retried.
        Log.e("PhoneAuthActivity", "onFailure: " + t.getMessage());
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
    }
}
