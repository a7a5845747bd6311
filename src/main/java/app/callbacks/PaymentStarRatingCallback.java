/*
 * Retrofit callback for submitting a star rating after a payment. A successful reply shows a
 * confirmation toast and restarts MainActivity as the only screen. A 401 reply goes to
 * AppUtils.handleUnauthorized, and any other error shows a failure toast. The activity's progress
 * dialog is dismissed on every path, including network failure.
 */
package app.callbacks;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import common.util.AppUtils;
import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import roz.post.task.earnmoney.view.MainActivity;
import roz.post.task.earnmoney.view.PaymentSucessStarActivity;

public class PaymentStarRatingCallback implements Callback<JsonObject> {

    private final PaymentSucessStarActivity activity;

    public PaymentStarRatingCallback(PaymentSucessStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.progressDialog.dismiss();
        if (response.isSuccessful()) {
            Toast.makeText(activity, "Rating successfully done", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the current task before MainActivity
            // starts, so pressing back cannot return to the payment or rating screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            // Finishing here also closes the rating screen.
            activity.finish();

        } else {
            // A 401 means the session is no longer accepted, so it is handed to the shared
            // unauthorized handler instead of showing a toast.
            if (response.code() == 401){
                Log.e(PaymentSucessStarActivity.LOG_TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else {
                System.out.println("errorBody = " + response.errorBody());
                Toast.makeText(activity, "Rating  not successfully done", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e("TAG", "onFailure: " + t.getMessage());
        Toast.makeText(activity, "Server Error", Toast.LENGTH_LONG).show();
        // The dialog is dismissed after the toast, so the order of these two steps does not change
        // what the user sees.
        activity.progressDialog.dismiss();
    }
}
