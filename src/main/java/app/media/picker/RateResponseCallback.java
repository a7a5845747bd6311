/*
 * Handles the server's reply to a submitted rating, and closes the progress dialog opened at
 * submit whatever the outcome. On success it shows a toast, makes MainActivity the root of a new
 * task and finishes the rating screen. A 401 goes to the unauthorized handling, any other error
 * code shows a failure toast, and a failed call shows a server-error toast.
 */
package app.media.picker;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.ui.rating.ui.RateActivity;
import roz.post.task.earnmoney.view.MainActivity;

public class RateResponseCallback implements Callback<JsonObject> {

    public final RateActivity activity;

    public RateResponseCallback(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.uploadProgressDialog.dismiss();
        if (response.isSuccessful()) {
            Toast.makeText(activity, "Rating successfully done", Toast.LENGTH_LONG).show();
            Intent mainActivityIntent = new Intent(activity, MainActivity.class);
            // CLEAR_TASK with NEW_TASK clears the whole task first, so Back from MainActivity does
            // not return to the rating screen.
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(mainActivityIntent);
            activity.finish();
        } else {
            if (response.code() == 401) {
                Log.v(RateActivity.TAG, "Response is " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else {
                System.out.println("errorBody = " + response.errorBody());
                Toast.makeText(activity, "Rating  not successfully done", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("TAG", "onFailure: " + t.getLocalizedMessage());
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
        activity.uploadProgressDialog.dismiss();
    }
}
