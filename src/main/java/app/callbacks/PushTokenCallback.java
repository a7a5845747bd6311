/*
 * Receives the reply to a push token request started from OTPVerificationActivity. Every HTTP
 * response, error codes included, is ignored. Only a network or conversion failure is logged and
 * shown as a "Server Error" toast.
 */
package app.callbacks;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.model.PushToken;
import roz.post.task.earnmoney.view.OTPVerificationActivity;

import common.util.CallbackUtils;

public class PushTokenCallback implements Callback<PushToken> {
    public final OTPVerificationActivity activity;

    public PushTokenCallback(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PushToken> call, Response<PushToken> response) {
        response.isSuccessful();
    }

    @Override
    public void onFailure(Call<PushToken> call, Throwable t) {
        CallbackUtils.logFailure(t, CallbackUtils.newBuilder("onFailure: "), "PhoneAuthActivity");
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
    }
}
