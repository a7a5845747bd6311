/*
 * Lists the applicants for a job in a RecyclerView, one row per YourTaskModel, showing name,
 * distance, relation, rating, KYC badge and photo. The chat, cancel and accept buttons are shown,
 * hidden or disabled according to the static TaskViewActivity.jobDetails (its job worker id and
 * its status) and the applicant's hired flag. Taps go to four listener classes, and each one
 * receives this adapter and the row's model. AcceptClickListener and StatusClickListener pass
 * their action on to ApplicantFragment.showConfirmDialog with the bind-time position.
 */
package app.jobs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import common.util.AppUtils;
import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.ui.task.model.YourTaskModel;
import roz.post.task.earnmoney.view.TaskViewActivity;

public class ApplicantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list that each bind reads by position; it must not be null, because getItemCount
     * calls size() on it.
     */
    public ArrayList<YourTaskModel> models;
    /**
     * Used here for string resources and image loading, and by the click listeners to start
     * activities and show alerts and toasts.
     */
    public Context context;
    /**
     * AcceptClickListener and StatusClickListener cast this to ApplicantFragment on every tap, so
     * any other fragment type throws ClassCastException at that point.
     */
    public Fragment fragment;

    public ApplicantAdapter(Fragment fragment, Context context, ArrayList<YourTaskModel> models) {
        this.fragment = fragment;
        this.context = context;
        this.models = models;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout; the adapter has a single view type.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_task_details_adapter_new, parent, false);
        return new ApplicantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder parent, int position) {
        final ApplicantViewHolder applicantViewHolder = (ApplicantViewHolder) parent;
        YourTaskModel model = models.get(position);

        // When both names are empty, the formatted mobile number stands in for the name. Otherwise
        // first name "Sam" with last name "Roy" shows "Sam R", a missing last name shows just
        // "Sam", and a null first name blanks the text even when a last name is present.
        if (TextUtils.isEmpty(model.getFirstName()) && TextUtils.isEmpty(model.getLastName())) {
            applicantViewHolder.nameText.setText(AppUtils.formatMobileNumber(model.getMobileNumber()));
        } else {
            // Shows the first name and the initial of the last name
            String firstName = model.getFirstName();
            String lastName = model.getLastName();
            TextView textView = applicantViewHolder.nameText;
            if (firstName != null) {
                if(!TextUtils.isEmpty(lastName)){
                    textView.setText(String.format("%s %s", firstName, lastName.charAt(0)));
                }else {
                    textView.setText(firstName);

                }
            } else {
                textView.setText("");
            }
        }
        model.getSkills();
        try {
            // A numeric distance such as "3.5" is parsed and formatted through R.string.distance.
            // A value like "3 km" makes parseFloat throw, and the catch then shows the raw string
            // through R.string.distance_in_string. An empty distance leaves the text unchanged.
            if (!TextUtils.isEmpty(model.getDistance())) {
                applicantViewHolder.distanceText.setText(context.getString(R.string.distance, Float.parseFloat(model.getDistance())));
            }
        } catch (Exception e) {
            e.printStackTrace();
            applicantViewHolder.distanceText.setText(context.getString(R.string.distance_in_string, model.getDistance()));
        }

        // referredByText stays invisible in both branches and only relationText toggles; INVISIBLE
        // keeps both views' space in the layout.
        if (!TextUtils.isEmpty(model.getRelationUser())) {
            applicantViewHolder.relationText.setVisibility(View.VISIBLE);
            applicantViewHolder.referredByText.setVisibility(View.INVISIBLE);
            applicantViewHolder.relationText.setText(model.getRelationUser());
        } else {
            applicantViewHolder.relationText.setVisibility(View.INVISIBLE);
            applicantViewHolder.referredByText.setVisibility(View.INVISIBLE);
        }

        applicantViewHolder.ratingText.setText(String.valueOf(model.getRating()));

        // GONE, unlike INVISIBLE, gives the badge's space back to the rest of the row.
        if (model.isVerified()) {
            applicantViewHolder.kycBadge.setVisibility(View.VISIBLE);
        } else {
            applicantViewHolder.kycBadge.setVisibility(View.GONE);
        }

        // Both branches set the picture view; the else branch sets the default icon directly and
        // makes no image request.
        if (!TextUtils.isEmpty(model.getProfilePictureUrl())) {
            AppUtils.getImageLoader(context)
                    .load(model.getProfilePictureUrl())
                    .placeholder(R.drawable.ic_user_)
                    .error(R.drawable.ic_user_)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH).into(applicantViewHolder.pictureView);
        } else {
            applicantViewHolder.pictureView.setImageResource(R.drawable.ic_user_);
        }

        // With no job loaded, the buttons' and the cancelled text's visibilities are not touched,
        // so they keep the layout defaults or the values from a previous bind of this row.
        if (TaskViewActivity.jobDetails != null) {
            // The applicant already assigned as the job worker gets no actions
            if (!TextUtils.isEmpty(TaskViewActivity.jobDetails.getJobWorker()) && TaskViewActivity.jobDetails.getJobWorker().equalsIgnoreCase(model.getId())) {
                // The worker id is compared to the applicant id ignoring case; on a match the row
                // shows only the cancelled text.
                applicantViewHolder.cancelledText.setVisibility(View.VISIBLE);
                applicantViewHolder.chatButton.setVisibility(View.GONE);
                applicantViewHolder.acceptButton.setVisibility(View.GONE);
                applicantViewHolder.cancelButton.setVisibility(View.GONE);
            } else {
                applicantViewHolder.cancelledText.setVisibility(View.GONE);
                applicantViewHolder.cancelButton.setVisibility(View.VISIBLE);
                // Hired applicants keep the cancel button but lose chat and accept. INVISIBLE
                // keeps the space those buttons take in the row.
                if (model.isHired()) {
                    applicantViewHolder.chatButton.setVisibility(View.INVISIBLE);
                    applicantViewHolder.acceptButton.setVisibility(View.INVISIBLE);
                } else {
                    applicantViewHolder.chatButton.setVisibility(View.VISIBLE);
                    applicantViewHolder.acceptButton.setVisibility(View.VISIBLE);
                }
                // While the job is "In-Progress", accept stays visible but is disabled.
                if (TaskViewActivity.jobDetails.getStatus().equals("In-Progress")) {
                    applicantViewHolder.acceptButton.setEnabled(false);
                    applicantViewHolder.acceptButton.setClickable(false);
                } else {
                    applicantViewHolder.acceptButton.setEnabled(true);
                    applicantViewHolder.acceptButton.setClickable(true);
                }
            }
        }

        // New listeners are created on every bind, and each captures this row's model and the
        // position passed to this call.
        applicantViewHolder.chatButton.setOnClickListener(new WhatsAppClickListener(this, model));
        applicantViewHolder.cancelButton.setOnClickListener(new StatusClickListener(this, model, position));
        applicantViewHolder.acceptButton.setOnClickListener(new AcceptClickListener(this, model, position));
        applicantViewHolder.pictureView.setOnClickListener(new ProfileClickListener(this, model));

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Holds a row's views, which are looked up once when the row is inflated so that every bind
     * reuses them.
     */
    public class ApplicantViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, ratingText, relationText, distanceText, kycBadge, referredByText, cancelledText;
        public CircleImageView pictureView;
        public ImageView chatButton,cancelButton,acceptButton;

        public ApplicantViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_taskDetailsAdapter_name);
            ImageView ratingImageView = view.findViewById(R.id.ratingImageView);
            pictureView = view.findViewById(R.id.civ_taskDetailsAdapter_pic);
            ratingText = view.findViewById(R.id.applicantRating);
            relationText = view.findViewById(R.id.referredNameTv);
            distanceText = view.findViewById(R.id.tv_taskDetailsAdapter_km);
            kycBadge = view.findViewById(R.id.tv_taskDetailsActivity_kyc);
            chatButton = view.findViewById(R.id.ll_taskDetailsAdapter_chat);
            cancelButton = view.findViewById(R.id.ll_taskDetailsAdapter_cancel);
            acceptButton = view.findViewById(R.id.ll_taskDetailsAdapter_accept);
            ImageView locationImageView = view.findViewById(R.id.locationImageView);

            referredByText = view.findViewById(R.id.referredByPlaceHolder);
            cancelledText = view.findViewById(R.id.task_cancelled_by_doer);
        }
    }

}
