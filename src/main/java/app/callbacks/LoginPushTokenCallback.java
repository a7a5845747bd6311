/*
 * Handles the reply to a push-token request started from LoginActivity. A reply of any status
 * changes nothing on screen, so only onFailure shows anything to the user.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import roz.post.task.earnmoney.model.PushToken;
import roz.post.task.earnmoney.view.LoginActivity;

/**
 * Result of the push token update sent after login. A successful reply triggers no further action.
 */
public class LoginPushTokenCallback implements Callback<PushToken> {

    /**
     * Used only as the Context for the failure toast.
     */
    private final LoginActivity activity;

    public LoginPushTokenCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PushToken> call, Response<PushToken> response) {
        if (response.isSuccessful()) {
            int responseCode = response.code();
        }
    }

    @Override
    public void onFailure(Call<PushToken> call, Throwable t) {
        // On failure the raw exception message is shown as a toast. Nothing is retried.
        Log.e("PhoneAuthActivity", "onFailure: " + t.getMessage());
        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_LONG).show();
    }
}
