/*
 * Validates the KYC form and submits the user's details. A name and a chosen profile picture are
 * required and the device must be online, checked in that order so only the first problem is
 * reported. On success it shows the progress bar and sends the stored user id, the name split into
 * first and last parts, the stored date of birth moved to midnight, and the picture URL, with the
 * reply going to KycDetailsCallback.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.network.ApiClient;
import app.network.ApiService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import common.util.AppUtils;

import roz.post.task.earnmoney.view.KycDetailsActivity;

public class KycSubmitClickListener implements View.OnClickListener {
    public final KycDetailsActivity activity;

    public KycSubmitClickListener(KycDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean isValid = true;
        String name = activity.nameEditText.getText().toString();
        // Rejects an empty name, a single space or the literal text "null".
        if (name.equals("") || name.equals(" ") || name.equals("null")) {
            activity.nameInputLayout.setError("Please enter the user Name");
            activity.nameInputLayout.requestFocus();
            isValid = false;
        } else if (TextUtils.isEmpty(activity.userPic) || activity.userPic.equals("null")) {

            Toast.makeText(activity, "Please select the profile pic", Toast.LENGTH_LONG).show();
            isValid = false;
        } else if (!AppUtils.isNetworkAvailable(activity)) {
            isValid = false;
        }

        if (isValid) {
            activity.progressBar.setVisibility(View.VISIBLE);
            String userId = activity.prefs.prefs.getString("userid", "");
            ApiService apiService = ApiClient.createForServer(3).getApiService();
            String fullName = activity.nameEditText.getText().toString().trim();
            String firstName = AppUtils.splitName(fullName)[0];
            String lastName = AppUtils.splitName(fullName)[1];
            // Stays 0 when no date of birth is stored, and 0 is what gets sent.
            long dobms = 0;
            String dob = activity.prefs.prefs.getString("dob", "");
            if (!TextUtils.isEmpty(dob) && !dob.equals("null")) {
                Date date = null;
                DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    // The stored dob is read as epoch milliseconds, and the round trip uses the
                    // default time zone, so 15:30 on 5 March becomes 00:00 on 5 March.
                    long dobMillis = Long.parseLong(dob);
                    Date dobDate = new Date(dobMillis);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    String day = sdf.format(dobDate);
                    // round trip through the day format to drop the time of day
                    date = formatter.parse(day);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dobms = date.getTime();
            }
            apiService.updateUserDetails(userId, firstName, lastName, dobms, activity.userPic, "")
                    .enqueue(new KycDetailsCallback(activity));
        }
    }
}
