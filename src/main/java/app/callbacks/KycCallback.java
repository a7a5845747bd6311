/*
 * Handles the server reply to a KYC upload from KycActivity, and the wait dialog is dismissed on
 * every path. If getAutokycstatusAadhar is exactly "100%", the user is marked verified in the
 * activity's preferences and the screen closes. Any other non-null value reports that the check is
 * in process, and null asks for a valid image. A 401 goes to AppUtils.handleUnauthorized, and
 * other error codes ask for a retry.
 */
package app.callbacks;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import roz.post.task.earnmoney.model.Kyc;
import roz.post.task.earnmoney.view.KycActivity;

import common.util.AppUtils;

public class KycCallback implements retrofit2.Callback<Kyc> {

    public final KycActivity activity;

    public KycCallback(KycActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(retrofit2.Call<Kyc> call, Throwable t) {
        Log.e(KycActivity.TAG, "onFailure: " + t.getMessage());
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
        activity.waitDialog.dismiss();
    }

    @Override
    public void onResponse(retrofit2.Call<Kyc> call, retrofit2.Response<Kyc> response) {
        activity.waitDialog.dismiss();
        if (response.isSuccessful()) {
            Kyc kycUploadResponseModel = response.body();
            if (kycUploadResponseModel.getAutokycstatusAadhar() != null) {
                // This is an exact string match, so "100 %" or "100" would fall into the
                // under-process branch.
                if (kycUploadResponseModel.getAutokycstatusAadhar().equals("100%")) {
                    SharedPreferences.Editor editor = activity.prefs.prefs.edit();
                    editor.putBoolean("verified", true);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the flag is readable right after finish() is called.
                    editor.apply();
                    Toast.makeText(activity, "KYC Details Uploaded", Toast.LENGTH_LONG).show();
                    activity.finish();
                } else {
                    Toast.makeText(activity, "KYC Under Process", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(activity, "Please select valid aadhar image", Toast.LENGTH_LONG).show();
            }
        } else if (response.code() == 401) {
            Log.i(KycActivity.TAG, "Response code : " + response.code());
            AppUtils.handleUnauthorized(activity);
        } else {
            Toast.makeText(activity, "Upload Unsuccessful, Please Retry",
                    Toast.LENGTH_LONG).show();
        }
    }
}
