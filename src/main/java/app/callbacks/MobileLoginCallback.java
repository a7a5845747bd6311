/*
 * Handles the reply to a mobile login request made by LoginActivity, and reads and writes that
 * activity's prefs, pushToken and progressBar directly. A successful, unlocked reply writes the
 * returned profile and session into shared preferences. Then, when online, it queues a push-token
 * registration handled by LoginPushTokenCallback and a skills request for the user handled by
 * LoginCallback. A locked account gets a dialog that cannot be cancelled, and its OK button is
 * handled by LoginDialogClickListener. Error bodies and transport failures become toasts, and the
 * activity's progress dialog is dismissed on every path.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

import app.network.ApiClient;
import common.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.Login;
import roz.post.task.earnmoney.view.LoginActivity;

/**
 * Callback when response was received for authentication request.
 */
public class MobileLoginCallback implements Callback<Login> {

    private final LoginActivity activity;

    public MobileLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Login> call, Response<Login> response) {
        // A 2xx reply is treated as carrying a body, because login is used below with no null
        // check.
        if (response.isSuccessful()) {
            //SUCCESS
            Login login = response.body();
            // A locked account stops here. No session key is written and no push token or user
            // detail request is sent.
            if (login.isLocked()) {
                // locked account: show a non-cancelable dialog instead of storing the session
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
                builder.setTitle(R.string.account_lock_title);
                builder.setMessage(R.string.account_lock_message);
                builder.setCancelable(false);
                // Since the dialog is not cancelable, back presses and outside taps do not close
                // it, so it is left only through this OK button and its listener.
                builder.setPositiveButton(R.string.ok, new LoginDialogClickListener(activity));
                builder.create().show();
                activity.dismissProgressDialog();
            } else {
                // The session is written one key at a time, each with its own apply(), and
                // "status" is stored first.
                SharedPreferences.Editor editor = activity.prefs.prefs.edit();
                editor.putBoolean("status", true);
                editor.apply();
                // Key names are plain strings, so code that reads the session must use exactly
                // these names; "userid", for example, is read back below for the push-token
                // request.
                activity.prefs.prefs.edit().putString("userid", login.getId()).apply();
                activity.prefs.prefs.edit().putString("mobile", login.getMobileNumber()).apply();
                activity.prefs.prefs.edit().putString("username", login.getUsername()).apply();
                activity.prefs.prefs.edit().putString("useremail", login.getEmail()).apply();
                activity.prefs.prefs.edit().putString("passwordHash", login.getPasswordHash()).apply();
                activity.prefs.prefs.edit().putString("firstName", login.getFirstName()).apply();
                activity.prefs.prefs.edit().putString("lastName", login.getLastName()).apply();
                activity.prefs.prefs.edit().putString("dob", login.getDob()).apply();
                SharedPreferences.Editor lockedEditor = activity.prefs.prefs.edit();
                // This branch only runs when isLocked() is false, so "locked" is always stored as
                // false.
                lockedEditor.putBoolean("locked", login.isLocked());
                lockedEditor.apply();
                // Because the rating goes through String.valueOf and is stored as text, readers
                // must use getString for "rating", not a numeric getter.
                activity.prefs.prefs.edit().putString("rating", String.valueOf(login.getRating())).apply();
                activity.prefs.prefs.edit().putString("referralCode", login.getReferralCode()).apply();
                activity.prefs.prefs.edit().putString("referralLink", login.getReferralLink()).apply();
                SharedPreferences.Editor verifiedEditor = activity.prefs.prefs.edit();
                // "verified", like "status" and "locked", is a boolean entry and must be read with
                // getBoolean.
                verifiedEditor.putBoolean("verified", login.isVerified());
                verifiedEditor.apply();
                activity.prefs.prefs.edit().putString("user_pic", login.getProfilePictureUrl()).apply();
                SharedPreferences.Editor skillsEditor = activity.prefs.prefs.edit();
                skillsEditor.putString("user_skills", login.getSkills());
                skillsEditor.apply();
                // Content URLs and the token are written only when present. Otherwise any values
                // saved by an earlier session remain.
                if (login.getContentUrls() != null) {
                    // The returned array is passed through Arrays.asList, a fixed-size list view,
                    // to the prefs helper's list saver.
                    activity.prefs.saveStringList("user_content_url", Arrays.asList(login.getContentUrls()));
                }
                if (login.getSessionInfo() != null) {
                    // The token comes from the nested session-info object, not from the login body
                    // itself.
                    activity.prefs.prefs.edit().putString("token", login.getSessionInfo().getToken()).apply();
                }
                // Sent only with a non-empty pushToken and an available network. The request
                // carries the stored "push_token" value and the "userid" saved above.
                if (!TextUtils.isEmpty(activity.pushToken) && AppUtils.isNetworkAvailable(activity)) {
                    // This method does not wait for the push-token reply, which goes to
                    // LoginPushTokenCallback; the skills request below is queued regardless of its
                    // outcome.
                    ApiClient.createForServer(104).getApiService()
                            .createPushToken(activity.prefs.prefs.getString("userid", ""),
                                    activity.prefs.prefs.getString("push_token", ""), "1")
                            .enqueue(new LoginPushTokenCallback(activity));
                }
                // Without a network no user details are requested, and the progress bar is not
                // shown.
                String userId = login.getId();
                if (AppUtils.isNetworkAvailable(activity)) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                    // The id comes straight from the response body, not from prefs. The progress
                    // bar made visible just above is not hidden anywhere in this method, so hiding
                    // it is left to the reply path.
                    ApiClient.createForServer(102).getApiService().getSkills(userId).enqueue(new LoginCallback(activity));
                }
                activity.dismissProgressDialog();
            }
        } else {
            // A non-success body is turned into a message by AppUtils.parseErrorBody and shown through
            // AppUtils.showToast.
            System.out.println("errorBody = " + response.errorBody());
            final String error = AppUtils.parseErrorBody(response.errorBody());
            AppUtils.showToast(activity, error);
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
    public void onFailure(Call<Login> call, Throwable throwable) {
        // The raw exception message is shown to the user, and the progress dialog is closed.
        Log.e("PhoneAuthActivity", "onFailure: " + throwable.getMessage());
        // The throwable's message is shown as it is, through the application context.
        Toast.makeText(activity.getApplicationContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
        activity.dismissProgressDialog();
    }
}
