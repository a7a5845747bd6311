/*
 * Receives the server's JSON reply to a proof upload from SubmitProofActivity. On success it
 * confirms with a toast, marks TaskFragment for refresh and finishes the activity. A 401 is logged
 * through CallbackUtils and passed to AppUtils.handleUnauthorized. Any other error reads the error
 * body once and shows its "message" field or a fallback text. Transport failures log, hide the
 * progress bar and toast the message when one exists.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.hire.ui.TaskFragment;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.view.SubmitProofActivity;

import common.util.CallbackUtils;

/**
 * Handles the proof-upload reply for SubmitProofActivity. Every path that completes normally hides
 * the progress bar.
 */
public final class ProofSubmitCallback implements Callback<JsonObject> {
    public final SubmitProofActivity activity;


    public ProofSubmitCallback(SubmitProofActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Log.e(SubmitProofActivity.TAG,"Failure : " + t.getMessage());
        activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
        // A message is shown only when it is non-null; otherwise only the progress bar is hidden.
        String error = t.getMessage();
        if(error != null){
            common.util.AppUtils.showToast(activity.getApplicationContext(), error);
        }
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            // This logs the Response object's toString, not its body.
            Log.d(SubmitProofActivity.TAG, "Success : " + response);
            if (response.isSuccessful()) {
                common.util.AppUtils.showToast(activity.getApplicationContext(), "Successfully submitted the proof!");
                // The flag is set before finish(), so it is already in place when TaskFragment
                // runs again.
                TaskFragment.refreshOnResume = 1;
                activity.finish();
            }else if(response.raw().code() == 401) {
                // The prefix, the raw HTTP code and the activity's tag go to
                // CallbackUtils.logAppended for logging.
                CallbackUtils.logAppended(CallbackUtils.newBuilder("Response code : "), response.raw().code(), SubmitProofActivity.TAG);
                common.util.AppUtils.handleUnauthorized(activity);
            }else {
                // A null error body shows no toast, but the progress bar below is still hidden.
                ResponseBody errorBody = response.errorBody();
                if (errorBody != null) {
                    // Expects a JSON object with a string "message" field. errorBody.string()
                    // consumes the body, so it can be read only once.
                    // Any other body, such as an HTML error page, shows a retry message.
                    try {
                    // Malformed JSON, JSON that is not an object, or a missing "message" field,
                    // which makes get return null so getAsString then throws, all end in the
                    // catch. For example, {"message":"Invalid file"} shows "Invalid file", while
                    // {"error":"x"} shows the retry text.
                    JsonObject errorResponse = com.google.gson.JsonParser.parseString(errorBody.string()).getAsJsonObject();
                    String message = errorResponse.get("message").getAsString();
                    common.util.AppUtils.showToast(activity.getApplicationContext(), message);
                    } catch (RuntimeException notAMessage) {
                        common.util.AppUtils.showToast(activity.getApplicationContext(), "Some issue in api. Please try again");
                    }
                }
            }
            // This is reached after all three branches, including after finish() on success.
            activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
        } catch (IOException e) {
            // Rethrown unchecked, so on this path the progress bar is never hidden.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is never checked at run time, so the original checked
        // exception is thrown unchanged. The RuntimeException return type lets callers write
        // "throw sneakyThrow(e)", although the method never returns.
        throw (T) thrown;
    }
}
