/*
 * Finishes login after phone verification by handling the server's login reply. A locked account
 * gets a non-cancellable notice dialog; otherwise the user's profile fields and session token are
 * written to shared preferences and, while the network is up, two follow-up requests are queued:
 * one for the user's skills and one registering the push token. Server errors toast the parsed
 * error body and network failures a server error toast, and both close the progress dialog. On the
 * unlocked path this callback does not close the progress dialog.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import common.util.AppUtils;

import app.network.ApiClient;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.Login;
import roz.post.task.earnmoney.view.OTPVerificationActivity;

public class LoginResponseCallback implements Callback<Login> {
    public final OTPVerificationActivity activity;

    public LoginResponseCallback(OTPVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call<Login> call, @NonNull Response<Login> response) {
        if (response.isSuccessful()) {
            Login login = response.body();
            login.getId();
            if (login.isLocked()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogTheme);
                builder.setTitle(R.string.account_lock_title);
                builder.setMessage(R.string.account_lock_message);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok, new OtpLockDialogListener(activity));
                builder.create().show();
                // The progress dialog closes right after the dialog is shown, not when OK is pressed.
                activity.dismissProgressDialog();
            } else {
                // Store the logged in user's profile in the preferences
                SharedPreferences prefs = activity.prefs.prefs;
                // Each put uses its own editor and apply(), which updates the in-memory
                // preferences at once and writes to disk in the background, so the getString calls
                // below already see userid.
                prefs.edit().putBoolean("status", true).apply();
                prefs.edit().putString("userid", login.getId()).apply();
                prefs.edit().putString("mobile", login.getMobileNumber()).apply();
                prefs.edit().putString("username", login.getUsername()).apply();
                prefs.edit().putString("useremail", login.getEmail()).apply();
                prefs.edit().putString("passwordHash", login.getPasswordHash()).apply();
                prefs.edit().putString("firstName", login.getFirstName()).apply();
                prefs.edit().putString("lastName", login.getLastName()).apply();
                prefs.edit().putString("dob", login.getDob()).apply();
                // Always stores false here, since locked accounts take the dialog branch above.
                prefs.edit().putBoolean("locked", login.isLocked()).apply();
                // The rating is stored as its String.valueOf text, not as a number.
                prefs.edit().putString("rating", String.valueOf(login.getRating())).apply();
                prefs.edit().putString("referralCode", login.getReferralCode()).apply();
                prefs.edit().putString("referralLink", login.getReferralLink()).apply();
                prefs.edit().putBoolean("verified", login.isVerified()).apply();
                prefs.edit().putString("user_pic", login.getProfilePictureUrl()).apply();
                prefs.edit().putString("user_skills", login.getSkills()).apply();
                // Content URLs are saved only when present, so a list saved earlier is kept when
                // the reply has none.
                if (login.getContentUrls() != null) {
                    activity.prefs.saveStringList("user_content_url", Arrays.asList(login.getContentUrls()));
                }
                // The token is written only when session info is present; otherwise any stored
                // token stays as it was.
                if (login.getSessionInfo() != null) {
                    prefs.edit().putString("token", login.getSessionInfo().getToken()).apply();
                }
                String userId = login.getId();
                // The network is checked again before each request, and the two requests use
                // clients created for server numbers 102 and 104.
                if (AppUtils.isNetworkAvailable(activity)) {
                    ApiClient.createForServer(102).getApiService().getSkills(userId)
                            .enqueue(new OtpLoginCallback(activity));
                }
                if (AppUtils.isNetworkAvailable(activity)) {
                    // The user id is read back from the preferences written above; push_token must
                    // have been saved beforehand, and "1" is passed as the third argument.
                    ApiClient.createForServer(104).getApiService()
                            .createPushToken(activity.prefs.prefs.getString("userid", ""),
                                    activity.prefs.prefs.getString("push_token", ""), "1")
                            .enqueue(new PushTokenCallback(activity));
                }
            }
        } else {
            // The error body is printed, parsed for the toast text, and the progress dialog
            // closed.
            System.out.println("errorBody = " + response.errorBody());
            String errorBody = AppUtils.parseErrorBody(response.errorBody());
            AppUtils.showToast(activity, errorBody);
            activity.dismissProgressDialog();
        }
    }

    @Override
    public void onFailure(@NonNull Call<Login> call, @NonNull Throwable t) {
        Log.e("PhoneAuthActivity", "onFailure: " + t.getMessage());
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
        activity.dismissProgressDialog();
    }
}
