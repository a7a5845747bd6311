/*
 * Handles the buttons of SubmitProofActivity, choosing the work by an action code. Action 0 checks
 * that proof is attached and that the network is up. It then joins the selected asset strings with
 * commas, sends them in a JSON body through raiseConflict, shows the progress bar and hands the
 * result to ProofSubmitCallback. Action 1 delegates to SubmitProofActivity.refreshJobDetail.
 * Actions 2 to 4 check camera or storage permissions first. When a permission is missing they
 * store 1, 2 or 3 in the activity's pendingPermissionAction and request with code 101; otherwise
 * they open the image picker, the source dialog or the document picker.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import com.google.gson.JsonObject;

import java.util.Arrays;

import app.image.compress.PermissionUtils;
import app.network.ApiClient;
import app.network.ApiService;

import common.util.AppUtils;

import retrofit2.Call;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.JobsDetail;
import roz.post.task.earnmoney.view.SubmitProofActivity;

public final class SubmitProofClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; target must be a SubmitProofActivity in every case, or the
     * cast throws.
     */
    public final int action;
    public final Object target;

    public SubmitProofClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // An empty selection returns before the network check, so no request is made and
                // the progress bar stays hidden.
                if (((SubmitProofActivity) this.target).selectedAssets.isEmpty()) {
                    AppUtils.showToast(((SubmitProofActivity) this.target).getApplicationContext(), "No Proof attached for submission!");
                    return;
                }
                SubmitProofActivity submitProofActivity = (SubmitProofActivity) this.target;
                if (!AppUtils.isNetworkAvailable(submitProofActivity)) {
                    AppUtils.showToast(submitProofActivity.getApplicationContext(), "Internet connection is not available!");
                    return;
                }
                // Example: the selected assets "a.jpg" and "b.mp4" are sent as the single string
                // "a.jpg,b.mp4".
                String media = TextUtils.join(",", submitProofActivity.selectedAssets);
                // Uses the same createForServer(2) argument as the task list request in
                // YourTaskActivity.
                ApiService apiService = ApiClient.createForServer(2).getApiService();
                JsonObject body = new JsonObject();
                JobsDetail jobsDetail = submitProofActivity.jobsDetail;
                // With no jobsDetail, no properties are added and an empty JSON object is still
                // sent.
                if (jobsDetail != null) {
                    body.addProperty("taskId", jobsDetail.getId());
                    // The reason is a fixed text, so no user input goes into this field.
                    body.addProperty("reason", "Reason field empty");
                    body.addProperty("media", media);
                }
                // enqueue below runs the call asynchronously, so onClick returns at once and the
                // progress bar stays visible until the callback acts.
                Call<JsonObject> call = apiService.raiseConflict(body);
                ((ProgressBar) submitProofActivity.findViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
                // The progress bar is shown before the call is queued. ProofSubmitCallback gets
                // the activity to act on the result.
                call.enqueue(new ProofSubmitCallback(submitProofActivity));
                return;
            case 1:
                SubmitProofActivity.refreshJobDetail((SubmitProofActivity) this.target);
                return;
            case 2:
                String[] imagePermissions = PermissionUtils.cameraPermissions;
                // Arrays.copyOf passes a copy of the whole array, so the check uses the same
                // permissions that are requested below.
                if (!PermissionUtils.hasPermissions((SubmitProofActivity) this.target, Arrays.copyOf(imagePermissions, imagePermissions.length))) {
                    ((SubmitProofActivity) this.target).pendingPermissionAction = 1;
                    // All three permission branches use request code 101, so the value stored in
                    // pendingPermissionAction (1 here) is the only thing set in this method that
                    // tells them apart.
                    ActivityCompat.requestPermissions((SubmitProofActivity) this.target, PermissionUtils.cameraPermissions, 101);
                    return;
                }
                ((SubmitProofActivity) this.target).openImagePicker();
                return;
            case 3:
                // Video checks the same camera permission set as images, but stores 2 and opens
                // showSourceDialog once the permissions are held.
                String[] videoPermissions = PermissionUtils.cameraPermissions;
                if (!PermissionUtils.hasPermissions((SubmitProofActivity) this.target, Arrays.copyOf(videoPermissions, videoPermissions.length))) {
                    ((SubmitProofActivity) this.target).pendingPermissionAction = 2;
                    ActivityCompat.requestPermissions((SubmitProofActivity) this.target, PermissionUtils.cameraPermissions, 101);
                    return;
                }
                ((SubmitProofActivity) this.target).showSourceDialog();
                return;
            case 4:
                // Documents check storage permissions instead, store 3 while they are missing, and
                // open the document picker once they are held.
                String[] documentPermissions = PermissionUtils.storagePermissions;
                if (!PermissionUtils.hasPermissions((SubmitProofActivity) this.target, Arrays.copyOf(documentPermissions, documentPermissions.length))) {
                    ((SubmitProofActivity) this.target).pendingPermissionAction = 3;
                    ActivityCompat.requestPermissions((SubmitProofActivity) this.target, PermissionUtils.storagePermissions, 101);
                    return;
                }
                ((SubmitProofActivity) this.target).openDocumentPicker();
                return;
            default:
                // Unknown action codes throw a NullPointerException.
                throw null;
        }
    }
}
