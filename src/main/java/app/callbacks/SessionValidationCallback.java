/*
 * Decides where the splash screen goes after the server checks the saved session. Only a 200 reply
 * whose body is true schedules navigation to the main screen; every other reply and every network
 * failure starts the login timeout instead, with a toast showing the code and body or the failure
 * message.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.view.SplashScreen;

public final class SessionValidationCallback implements Callback<Boolean> {
   public final SplashScreen activity;

   public SessionValidationCallback(@NonNull SplashScreen activity) {
      this.activity = activity;
   }

   @Override
   public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
      // A 200 with a false or null body falls through to the timeout; with false the toast reads
      // the error text followed by 200 and false.
      if (response.isSuccessful() && response.code() == 200) {
         Boolean valid = response.body();
         if (Boolean.TRUE.equals(valid)) {
            SplashScreen.scheduleMainNavigation(this.activity);
            return;
         }
      }

      // Any response other than a valid session leads to the login timeout
      if (response.errorBody() != null) {
         SplashScreen.getTag();
         Log.e("javaClass", "Error Body " + response.errorBody());
      }

      SplashScreen.startLoginTimeout(this.activity);
      Toast.makeText(this.activity.getApplicationContext(), "Error in session validation " + response.code() + "  " + response.body(), Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onFailure(@NonNull Call<Boolean> call, @NonNull Throwable t) {
      String message = t.getMessage();
      // A failure without a message shows no toast but still starts the login timeout.
      if (message != null) {
         SplashScreen.getTag();
         Log.e("javaClass", message);
         Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
      }

      SplashScreen.startLoginTimeout(this.activity);
   }
}
