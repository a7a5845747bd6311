package app.callbacks;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import java.util.Arrays;

import app.network.ApiClient;
import common.utils.AppUtils;
import q.d;
import q.f_2;
import q.g0;
import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.Login;
import roz.post.task.earnmoney.view.LoginActivity;

/**
 * Callback when response was received for authentication request.
 */
public class LoginCallback2 implements f_2<Login> {

    private final LoginActivity activity;

    public LoginCallback2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d<Login> call, g0<Login> response) {
        if (response.a()) {
            //SUCCESS
            Login login = response.b;
            // A locked account stops here. No session key is written and no push token or user
            // detail request is sent.
            if (login.isLocked()) {
                // locked account: show a non-cancelable dialog instead of storing the session
                h.b.a.d.a builder = new h.b.a.d.a(activity, R.style.MyDialogTheme);
                builder.a(R.string.account_lock_title);
                AlertController.b params = builder.a;
                params.h = params.a.getText(R.string.account_lock_message);
                builder.a.k = false;
                builder.a(R.string.ok, new AccountLockDialogListener(activity));
                builder.a().show();
                activity.dismissProgressDialog();
            } else {
                // The session is written one key at a time, each with its own apply(), and
                // "status" is stored first.
                SharedPreferences.Editor editor = activity.sessionHelper.preferences.edit();
                editor.putBoolean("status", true);
                editor.apply();
                activity.sessionHelper.preferences.edit().putString("userid", login.getId()).apply();
                activity.sessionHelper.preferences.edit().putString("mobile", login.getMobileNumber()).apply();
                activity.sessionHelper.preferences.edit().putString("username", login.getUsername()).apply();
                activity.sessionHelper.preferences.edit().putString("useremail", login.getEmail()).apply();
                activity.sessionHelper.preferences.edit().putString("passwordHash", login.getPasswordHash()).apply();
                activity.sessionHelper.preferences.edit().putString("firstName", login.getFirstName()).apply();
                activity.sessionHelper.preferences.edit().putString("lastName", login.getLastName()).apply();
                activity.sessionHelper.preferences.edit().putString("dob", login.getDob()).apply();
                SharedPreferences.Editor lockedEditor = activity.sessionHelper.preferences.edit();
                // This branch only runs when isLocked() is false, so "locked" is always stored as
                // false.
                lockedEditor.putBoolean("locked", login.isLocked());
                lockedEditor.apply();
                activity.sessionHelper.preferences.edit().putString("rating", String.valueOf(login.getRating())).apply();
                activity.sessionHelper.preferences.edit().putString("referralCode", login.getReferralCode()).apply();
                activity.sessionHelper.preferences.edit().putString("referralLink", login.getReferralLink()).apply();
                SharedPreferences.Editor verifiedEditor = activity.sessionHelper.preferences.edit();
                verifiedEditor.putBoolean("verified", login.isVerified());
                verifiedEditor.apply();
                activity.sessionHelper.preferences.edit().putString("user_pic", login.getProfilePictureUrl()).apply();
                SharedPreferences.Editor skillsEditor = activity.sessionHelper.preferences.edit();
                skillsEditor.putString("user_skills", login.getSkills());
                skillsEditor.apply();
                // Content URLs and the token are written only when present. Otherwise any values
                // saved by an earlier session remain.
                if (login.getContentUrls() != null) {
                    activity.sessionHelper.saveList("user_content_url", Arrays.asList(login.getContentUrls()));
                }
                if (login.getSessionInfo() != null) {
                    activity.sessionHelper.preferences.edit().putString("token", login.getSessionInfo().getToken()).apply();
                }
                // Sent only with a non-empty pushToken and an available network. The request
                // carries the stored "push_token" value and the "userid" saved above.
                if (!TextUtils.isEmpty(activity.pushToken) && AppUtils.isNetworkAvailable(activity)) {
                    ApiClient.getClient(104).getApi()
                            .updatePushToken(activity.sessionHelper.preferences.getString("userid", ""),
                                    activity.sessionHelper.preferences.getString("push_token", ""), "1")
                            .a(new PushTokenCallback2(activity));
                }
                // Without a network no user details are requested, and the progress bar is not
                // shown.
                String userId = login.getId();
                if (AppUtils.isNetworkAvailable(activity)) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    ApiClient.getClient(102).getApi().getUserDetail(userId).a(new UserDetailCallback(activity));
                }
                activity.dismissProgressDialog();
            }
        } else {
            // A non-success body is turned into a message by AppUtils.parseError and shown through
            // AppUtils.showError.
            System.out.println("errorBody = " + response.c);
            final String error = AppUtils.parseError(response.c);
            AppUtils.showError(activity, error);
        }
        // Runs on every response path, including the locked-account branch.
        activity.dismissProgressDialog();
    }

    /**
     * Invoked when a network exception occurred talking to the server or when an unexpected
     * exception occurred creating the request or processing the response.
     *
     * @param call      initial request and used when restarting the request
     * @param throwable actual throwable exception
     */
    @Override
    public void a(d<Login> call, Throwable throwable) {
        // The raw exception message is shown to the user, and the progress dialog is closed.
        Log.e("PhoneAuthActivity", "onFailure: " + throwable.getMessage());
        Toast.makeText(activity.getApplicationContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
        activity.dismissProgressDialog();
    }
}
