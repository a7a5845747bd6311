package app.task.list;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import h.m.a.e;
import h.x.s;

import i.c.a.j_2;
import i.c.a.o.l_2;

import java.util.List;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.ui.task.model.YourTaskModel;

/**
 * Shows one header row followed by one row per task. Adapter positions are task indexes shifted by
 * one.
 */
public class TaskListAdapter extends RecyclerView.e<RecyclerView.a0> {

    public List<YourTaskModel> tasks;
    /**
     * The two view types must differ. Creation and binding compare only against headerViewType.
     */
    public int headerViewType = 1;
    public int itemViewType = 2;

    public TaskListAdapter(Context context, List<YourTaskModel> list) {
        this.tasks = list;

    }
    /**
     * Builds an EarningViewHolder for the header type and a TaskViewHolder for any other type.
     */
    @Override
    public RecyclerView.a0 a(ViewGroup viewGroup, int viewType) {

        RecyclerView.a0 viewHolder;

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

    /**
     * Only position 0 is the header, so an empty task list still shows one row.
     */
    @Override
    public int b(int position) {
        if (position == 0) {
            return headerViewType;
        }

        return itemViewType;
    }

    /**
     * tasks must be non-null here. The count is always at least 1.
     */
    @Override
    public int a() {
        return tasks.size() + 1; // one extra row for the header
    }

    /**
     * The header gets fixed text. Task rows get name, rating and avatar.
     */
    @Override
    public void a(RecyclerView.a0 viewHolder, int position) {

        int viewType;
        if (position == 0) {
            viewType = headerViewType;
        } else {
            viewType = itemViewType;
        }

        if (viewType != headerViewType) {
            TaskViewHolder taskViewHolder = (TaskViewHolder) viewHolder;
            // Steps past the header: position 1 maps to tasks.get(0).
            position--;
            YourTaskModel model = tasks.get(position);
            String first_name = model.getFirstName();
            String last_name = model.getLastName();

            // With a null first name the text is not set, so the view keeps what it last held. A
            // last name alone is never shown.
            if(first_name !=null){
                if(last_name !=null){
                    String name = String.format("%s %s", first_name,last_name);
                    taskViewHolder.nameView.setText(name);
                }
                else {
                    taskViewHolder.nameView.setText(first_name);
                }
            }

            model.getSkills();


            float rate = (float) model.getRating();
            // A rating of 0 leaves the bar as it was rather than setting it to zero.
            if (rate != 0.0f) {
                taskViewHolder.ratingBar.setRating(rate);
            }

             String profileImageUrl = model.getProfilePictureUrl();
             // With no URL no image request is made, and avatarView keeps its current image.
             if (profileImageUrl !=null){
                 // Resolve the request manager for the item view, following the fragment or activity that hosts it
                 View view = taskViewHolder.a_5;
                 l_2 retriever = i.c.a.c.b(view.getContext());
                 j_2 requestManager;
                 // When i.c.a.t.j_2.b() is true, the request is tied to the application context
                 // instead of a screen.
                 if (i.c.a.t.j_2.b()) {
                     requestManager = retriever.a(view.getContext().getApplicationContext());
                 } else {
                     s.a(view, "Argument must not be null");
                     s.a(view.getContext(), "Unable to obtain a request manager for a view without a Context");
                     // A context with no Activity behind it falls back to the application context
                     // in the final else.
                     Activity activity = l_2.c(view.getContext());
                     if (activity != null) {
                         if (activity instanceof e) {
                             e fragmentActivity = (e) activity;
                             // The map is emptied before and after the lookup so entries from one
                             // bind do not carry into the next.
                             retriever.j.clear();
                             l_2.a(fragmentActivity.k().b(), retriever.j);
                             View contentView = fragmentActivity.findViewById(android.R.id.content);
                             Fragment fragment = null;
                             // Walks up from the item view toward the content view, and the first
                             // mapped view picks the fragment. It also stops where the parent is
                             // not a View.
                             for (; !view.equals(contentView); view = (View) view.getParent()) {
                                 fragment = retriever.j.getOrDefault(view, null);
                                 if (fragment != null || !(view.getParent() instanceof View)) {
                                     break;
                                 }
                             }
                             retriever.j.clear();
                             if (fragment != null) {
                                 s.a(fragment.getContext(),
                                         "You cannot start a load on a fragment before it is attached or after it is destroyed");
                                 if (i.c.a.t.j_2.b()) {
                                     requestManager = retriever.a(fragment.getContext().getApplicationContext());
                                 } else {
                                     h.m.a.j_2 childManager = fragment.m();
                                     Context fragmentContext = fragment.getContext();
                                     boolean visible = true;
                                     View fragmentView;
                                     // The last argument is true only if fragment.y() holds,
                                     // fragment.C is false, and view K is attached to a window and
                                     // VISIBLE.
                                     if (!fragment.y() || fragment.C || (fragmentView = fragment.K) == null
                                             || fragmentView.getWindowToken() == null
                                             || fragment.K.getVisibility() != View.VISIBLE) {
                                         visible = false;
                                     }
                                     requestManager = retriever.a(fragmentContext, childManager, fragment, visible);
                                 }
                             } else {
                                 // No fragment owns the view, so the activity itself scopes the
                                 // request.
                                 requestManager = retriever.a(fragmentActivity);
                             }
                         } else {
                             // Performs the same lookup for platform fragments, using retriever.k
                             // instead of retriever.j.
                             retriever.k.clear();
                             retriever.a(activity.getFragmentManager(), retriever.k);
                             View contentView = activity.findViewById(android.R.id.content);
                             android.app.Fragment fragment = null;
                             for (; !view.equals(contentView); view = (View) view.getParent()) {
                                 fragment = retriever.k.getOrDefault(view, null);
                                 if (fragment != null || !(view.getParent() instanceof View)) {
                                     break;
                                 }
                             }
                             retriever.k.clear();
                             if (fragment == null) {
                                 requestManager = retriever.a(activity);
                             } else {
                                 // A platform fragment without an activity throws instead of
                                 // falling back.
                                 if (fragment.getActivity() == null) {
                                     throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
                                 }
                                 if (!i.c.a.t.j_2.b()) {
                                     FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                                     requestManager = retriever.a(fragment.getActivity(), childFragmentManager, fragment,
                                             fragment.isVisible());
                                 } else {
                                     requestManager = retriever.a(fragment.getActivity().getApplicationContext());
                                 }
                             }
                         }
                     } else {
                         requestManager = retriever.a(view.getContext().getApplicationContext());
                     }
                 }
                 // Loads the URL into avatarView with whichever manager was resolved above.
                 requestManager.a(model.getProfilePictureUrl()).a(taskViewHolder.avatarView);
             }

        } else {
            EarningViewHolder earningViewHolder = (EarningViewHolder) viewHolder;

            // The header always shows this fixed text, and no earning value is bound.
            earningViewHolder.earningView.setText("Text Set here");

        }

    }

    /**
     * Header holder; list_earning_task must contain textViewEarning.
     */
    public static class EarningViewHolder extends RecyclerView.a0 {

        public TextView earningView;

        public EarningViewHolder(View itemView) {
            super(itemView);

            earningView = (TextView) itemView.findViewById(R.id.textViewEarning);
        }
    }

    /**
     * Row holder for item_your_task; binding reads nameView, ratingBar and avatarView.
     */
    public static class TaskViewHolder extends RecyclerView.a0 {

        public TextView nameView;
        public RatingBar ratingBar;
        public CircleImageView avatarView;

        public TaskViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.textViewName);
            TextView descView = (TextView) itemView.findViewById(R.id.textViewDesc);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            avatarView = (CircleImageView) itemView.findViewById(R.id.imageViewAvatar);
        }
    }
}
