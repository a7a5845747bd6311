/*
 * RecyclerView adapter that shows one header row above a list of task rows. Position 0 always gets
 * the header type and layout. Every later position p shows tasks.get(p - 1), so the item count is
 * the list size plus one. Each task row shows a name, a rating and a profile image loaded with
 * Glide. The adapter keeps the list it was given, so the caller's changes to that list appear
 * after a notify call.
 */
package app.task.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.ui.task.model.YourTaskModel;

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<YourTaskModel> tasks;
    /**
     * The two type values only need to differ, since onCreateViewHolder and getItemViewType
     * compare against them.
     */
    public int headerViewType = 1;
    public int itemViewType = 2;

    public TaskListAdapter(Context context, List<YourTaskModel> list) {
        this.tasks = list;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // Any type other than headerViewType inflates item_your_task, so only the header type gets
        // the earning layout.
        if (viewType == headerViewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_earning_task,
                    viewGroup, false);

            viewHolder = new EarningViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_your_task,
                    viewGroup, false);
            viewHolder = new TaskViewHolder(itemView);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        }

        return itemViewType;
    }

    @Override
    public int getItemCount() {
        return tasks.size() + 1; // one extra row for the header
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        int viewType;
        // The same position test as getItemViewType picks the branch, so the cast below matches
        // the holder created for that type.
        if (position == 0) {
            viewType = headerViewType;
        } else {
            viewType = itemViewType;
        }

        if (viewType != headerViewType) {
            TaskViewHolder taskViewHolder = (TaskViewHolder) viewHolder;
            // Shifts past the header, so adapter position 3 reads tasks.get(2).
            position--;
            YourTaskModel model = tasks.get(position);
            String first_name = model.getFirstName();
            String last_name = model.getLastName();

            // With a null first name the name is left empty. A last name alone is never shown.
            if(first_name !=null){
                if(last_name !=null){
                    // With both names present the row shows them joined by one space, so "A" and
                    // "B" give "A B".
                    String name = String.format("%s %s", first_name,last_name);
                    taskViewHolder.nameView.setText(name);
                }
                else {
                    taskViewHolder.nameView.setText(first_name);
                }
            }
            else {
                // Setting "" clears text left by an earlier binding of this recycled holder.
                taskViewHolder.nameView.setText("");
            }

            model.getSkills();


            float rate = model.getRating();
            // A rating of 0 shows no stars.
            if (rate != 0.0f) {
                taskViewHolder.ratingBar.setRating(rate);
            }
            else {
                taskViewHolder.ratingBar.setRating(0f);
            }

             String profileImageUrl = model.getProfilePictureUrl();
             // With no URL no image request is made: a pending one is cancelled and avatarView
             // shows the default image.
             if (profileImageUrl !=null){
                 // Resolve the request manager for the item view, following the fragment or activity that hosts it
                 RequestManager requestManager = Glide.with(taskViewHolder.itemView);
                 requestManager.load(model.getProfilePictureUrl()).into(taskViewHolder.avatarView);
             }
             else {
                 Glide.with(taskViewHolder.itemView).clear(taskViewHolder.avatarView);
                 taskViewHolder.avatarView.setImageResource(R.mipmap.ic_launcher);
             }

        } else {
            EarningViewHolder earningViewHolder = (EarningViewHolder) viewHolder;

            // The header's only bound view is set to a fixed string on every bind.
            earningViewHolder.earningView.setText("Text Set here");

        }

    }

    public static class EarningViewHolder extends RecyclerView.ViewHolder {

        public TextView earningView;

        public EarningViewHolder(View itemView) {
            super(itemView);

            earningView = itemView.findViewById(R.id.textViewEarning);
        }
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public RatingBar ratingBar;
        public CircleImageView avatarView;

        public TaskViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused every time the holder is rebound.
            nameView = itemView.findViewById(R.id.textViewName);
            TextView descView = itemView.findViewById(R.id.textViewDesc);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            avatarView = itemView.findViewById(R.id.imageViewAvatar);
        }
    }
}
