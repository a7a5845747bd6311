/*
 * Handles the server reply to acknowledging a task cancellation from the proof submission screen.
 * On success it shows a confirmation, flags the task list for refresh and closes the screen; a 401
 * goes to the unauthorized handler; any other error body is read and its message field shown as a
 * toast. The progress bar is hidden after every reply and after a network failure.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import app.hire.ui.TaskFragment;
import app.network.ApiService;

import common.util.AppUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.view.SubmitProofActivity;

public final class CancelTaskCallback implements Callback<JsonObject> {
   public final SubmitProofActivity activity;

   public CancelTaskCallback(@NonNull SubmitProofActivity activity, @NonNull ApiService apiService) {
      this.activity = activity;
   }

   @Override
   public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
      Log.d(SubmitProofActivity.TAG, "Success : " + response);
      if (response.isSuccessful()) {
         AppUtils.showToast(this.activity.getApplicationContext(), "Successfully acknowledged task cancellation!");
         TaskFragment.refreshOnResume = 1;
         this.activity.finish();
      } else if (response.code() == 401) {
         Log.d(SubmitProofActivity.TAG, "Response code : " + response.code());
         AppUtils.handleUnauthorized(this.activity);
      } else {
         // A failed reply without an error body shows no message; only the progress bar is hidden.
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            String errorJson;
            try {
               // string() consumes the body, so it is read once and kept in errorJson for parsing.
               errorJson = errorBody.string();
            } catch (IOException e) {
               // Rethrown unchanged without declaring it
               throw sneakyThrow(e);
            }
            // Expects an object like {"message": "text"}; any other body, such as an HTML error
            // page, shows a retry message.
            try {
            JsonElement errorResponse = JsonParser.parseString(errorJson);
            // For {"message":"Task already done"} the toast shows Task already done; a body
            // without a message key gives null here, so getAsString throws a NullPointerException,
            // which also lands in the retry toast.
            JsonElement messageElement = errorResponse.getAsJsonObject().get("message");
            String message = messageElement.getAsString();
            AppUtils.showToast(this.activity.getApplicationContext(), message);
            } catch (RuntimeException notAMessage) {
               AppUtils.showToast(this.activity.getApplicationContext(), "Some issue in api. Please try again");
            }
         }
      }

      this.activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
   }

   @Override
   public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
      Log.e(SubmitProofActivity.TAG, "Failure : " + t.getMessage());
      this.activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
      String message = t.getMessage();
      // A failure without a message shows no toast; the progress bar was already hidden above.
      if (message != null) {
         AppUtils.showToast(this.activity.getApplicationContext(), message);
      }
   }

   /**
    * The unchecked cast to T lets a checked exception escape without a throws clause; the
    * RuntimeException return type only lets the caller write throw sneakyThrow(e) so the compiler
    * sees that branch end.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
