/*
 * Retrofit callback that loads an existing task into the edit-task screen. A successful reply is
 * stored as activity.jobsDetail, fills the amount and title fields, and adds an attachment entry
 * for each content URL. A 401 reply goes to AppUtils.handleUnauthorized, and any other error shows
 * a toast. The activity's wait dialog must already exist, since every path dismisses it.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import common.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import roz.post.task.earnmoney.model.JobsDetail;
import roz.post.task.earnmoney.view.EditTaskActivity;

public class EditTaskCallback implements Callback<JobsDetail> {

    private final EditTaskActivity activity;

    public EditTaskCallback(EditTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JobsDetail> call, Response<JobsDetail> response) {
        activity.waitDialog.dismiss();
        if (response.isSuccessful()) {

            activity.jobsDetail = response.body();
            // A successful reply with an empty body leaves every field unchanged.
            if(activity.jobsDetail!=null) {
                activity.amountInput.setText(AppUtils.formatPrice(activity.jobsDetail.getPrice()));
                activity.titleInput.setText(activity.jobsDetail.getTitle());

                // The content URL list must not be null. An empty list adds no attachments.
                if (activity.jobsDetail.getContentURLs().size() > 0) {
                    for (int i = 0; i < activity.jobsDetail.getContentURLs().size(); ++i) {

                        String contentUrl = activity.jobsDetail.getContentURLs().get(i);
                        // This appends to uploadedUrls, so entries already in the list stay, and
                        // the list order follows the server's order.
                        activity.uploadedUrls.add(contentUrl);
                        activity.addAttachmentView("", contentUrl);
                    }
                }
            }
        } else {
            if (response.code() == 401) {
                Log.e(EditTaskActivity.TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else {
                System.out.println("errorBody = " + response.errorBody());
                Toast.makeText(activity, "Not get task details", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onFailure(Call<JobsDetail> call, Throwable t) {
        // The call is cancelled before the dialog is dismissed and a generic server-error toast is
        // shown.
        call.cancel();
        activity.waitDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
    }
}
