/*
 * Retrofit callback that fills the edit-profile screen from the server's profile reply. A
 * successful reply with a body sets the activity's original name, description and image URL, puts
 * them into the inputs and rating view, and stores the content URLs in the shared JobDetailStore
 * singleton. It then attaches the ViewPager adapter and loads the avatar with Glide. An empty
 * body, a non-401 error or a network failure hides the progress bar and shows a toast. A 401 reply
 * goes to AppUtils.handleUnauthorized.
 */
package app.callbacks;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.image.compress.JobDetailStore;

import common.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.ProfileDetail;
import roz.post.task.earnmoney.view.EditProfileActivity;

public class ProfileDetailCallback implements Callback<ProfileDetail> {

    private final EditProfileActivity activity;

    public ProfileDetailCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ProfileDetail> call, Response<ProfileDetail> response) {

        if (response.isSuccessful()) {
            if ( response.body() != null) {
                // imageUrl comes from the stored preference "user_pic" and defaults to an empty
                // string. The server reply does not set it.
                activity.imageUrl = activity.sessionHelper.prefs.getString("user_pic", "");
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.coordinatorView.setVisibility(View.VISIBLE);
                // The full name is built by AppUtils.getFullName from the first and last names.
                activity.originalName = AppUtils.getFullName(response.body().getFirstName(), response.body().getLastName());
                // originalDescription is replaced only when skills is non-empty, so an empty or
                // null value keeps the earlier description.
                if (!TextUtils.isEmpty(response.body().getSkills())){
                    activity.originalDescription = response.body().getSkills();
                }
                // A null picture URL keeps the previous originalImageUrl, and Glide then loads
                // whatever that value is.
                if(response.body().getProfilePictureUrl()!=null) {
                    activity.originalImageUrl = response.body().getProfilePictureUrl();
                }

                activity.nameInput.setText(activity.originalName);
                activity.descriptionInput.setText(activity.originalDescription);
                // pendingText takes the raw skills value, even when it is null or empty.
                activity.pendingText = response.body().getSkills();
                response.body().getRating();
                activity.onlineRatingView.setText(String.valueOf(response.body().getRating()));
                // JobDetailStore is a singleton, so these URLs stay available to other screens
                // after this callback returns.
                JobDetailStore.getInstance().skills = response.body().getContentURLs();
                //set tab adapter
                activity.viewPager.setAdapter(activity.pagerAdapter);

                // Glide rejects loads for a destroyed activity, so the avatar is loaded only while
                // the activity is still alive. The same drawable is used as both the placeholder
                // and the error image.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    Glide
                            .with(activity)
                            .load(activity.originalImageUrl)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_user_)
                                    .error(R.drawable.ic_user_))
                            .into(activity.profileImage);

                }
            } else {
                // A successful status with no body counts as a failure. The content view stays
                // hidden and only the progress bar is turned off.
                activity.progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(activity.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
            }
        } else {
            // A 401 is routed; any other failure code hides the progress bar and says so.
            if (response.code() == 401) {
                Log.e(EditProfileActivity.TAG, "Response code : " + response.code());
                AppUtils.handleUnauthorized(activity);
            } else {
                activity.progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(activity.getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Invoked when a network exception occurred talking to the server or when an unexpected
     * exception occurred creating the request or processing the response.
     *
     * @param call      initial request and used when restarting the request
     * @param throwable actual throwable exception
     */
    @Override
    public void onFailure(Call<ProfileDetail> call, Throwable throwable) {
        // A failed call is cancelled, the progress bar is hidden and a server-error toast is
        // shown. The content view is left hidden.
        call.cancel();
        activity.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(activity.getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
    }
}
