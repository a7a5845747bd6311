/*
 * Binds a list of posted tasks to a RecyclerView with two row kinds, a task card and an
 * indeterminate spinner row, and loads further pages as the user scrolls down. The constructor
 * attaches a scroll listener. Near the end of the list it appends a null to the YourTaskActivity's
 * tasks, signals the insert on that activity's adapter, raises its page counter and enqueues
 * getPostedJobs with a PostedTasksCallback. The loading flag gates this, and only code outside
 * this class can set it back to false. Tapping a card opens the task view; tapping its edit text
 * opens the edit screen.
 */
package app.jobs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.PostedTasksCallback;
import app.callbacks.YourTaskListener;
import app.network.ApiClient;
import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.EditTaskActivity;
import roz.post.task.earnmoney.view.TaskViewActivity;
import roz.post.task.earnmoney.view.YourTaskActivity;

/**
 * Lists the user's posted tasks page by page. Null entries in tasks are loading rows.
 */
public class YourPostTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, not a copy; rows are read from it on every bind, so any change to
     * it must be followed by a notify call.
     */
    public ArrayList<PostedTaskModel> tasks;

    public LayoutInflater layoutInflater;
    /**
     * Stays null until assigned from outside; while it is null, a scroll near the end starts no
     * load.
     */
    public LoadMoreListener loadMoreListener;
    /**
     * True from the first load attempt on; while it is true the scroll listener starts nothing.
     */
    public boolean loading;
    /**
     * A load starts once the last visible position is within 4 of the item count: with 20 items it
     * fires when position 16 becomes visible, since 20 <= 16 + 4. The other two values are
     * refreshed from the layout manager on each downward scroll.
     */
    public int visibleThreshold = 4, lastVisibleItem, totalItemCount;
    /**
     * This is the activity, used to start the view and edit screens.
     */
    public Context context;

    /**
     * The layout manager is read once here, so the scroll listener never sees a manager swapped in
     * later.
     */
    public YourPostTaskAdapter(RecyclerView recyclerView, Activity activity, final ArrayList<PostedTaskModel> postedTasks) {
        this.context = activity;
        this.tasks = postedTasks;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The RecyclerView must already have a LinearLayoutManager, or this cast throws.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked; upward or sideways movement never starts a
                // load.
                if (dy > 0) {
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // With no network nothing is started, so a later scroll can still fetch the page.
                    if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))
                            && AppUtils.isNetworkAvailable(context)) {
                        if (loadMoreListener != null) {
                            // loadMoreListener must be a YourTaskListener; any other
                            // implementation throws ClassCastException.
                            YourTaskListener listener = (YourTaskListener) loadMoreListener;
                            // a null entry shows the loading row at the end
                            listener.activity.tasks.add(null);
                            YourTaskActivity taskActivity = listener.activity;
                            // The argument is the index of the null just appended; with 10 tasks
                            // plus the loading row it is 10.
                            taskActivity.adapter.notifyItemInserted(taskActivity.tasks.size() - 1);
                            // The counter is raised before the request, so the request names the
                            // page after the last one asked for, and the counter stays raised even
                            // if no request is sent.
                            int page = ++taskActivity.page;
                            // Checked again against the activity; if this check fails, the loading
                            // row and the raised page counter remain without any request.
                            if (AppUtils.isNetworkAvailable(taskActivity)) {
                                // The user id comes from preferences and defaults to an empty
                                // string; each page asks for "10" items.
                                ApiClient.createForServer(2).getApiService().getPostedJobs(taskActivity.prefs.prefs.getString("userid", ""), page, "10").enqueue(new PostedTasksCallback(taskActivity));
                            }
                        }
                        // This is set even with no listener attached, so from then on no scroll
                        // enters this branch.
                        loading = true;
                    }
                }
            }
        });
    }

    // null entries are shown as the loading row
    @Override
    public int getItemViewType(int position) {
        // 0 for a task card and 1 for a spinner row; onCreateViewHolder picks the layout by these
        // values.
        return tasks.get(position) != null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View v;
        if (viewType == 0) {
            v = layoutInflater.inflate(R.layout.layout_your_post_task_adapter, parent, false);
            viewHolder = new PostedTaskViewHolder(v);
        } else if (viewType == 1) {
            v = layoutInflater.inflate(R.layout.item_loading, parent, false);
            viewHolder = new ProgressViewHolder(v);
        } else {
            // getItemViewType only returns 0 or 1, so this branch is not reached.
            return null;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the view type, chooses how to bind, matching the two holders
        // made above.
        if (holder instanceof PostedTaskViewHolder) {
            final PostedTaskModel task = tasks.get(position);

            PostedTaskViewHolder viewHolder = (PostedTaskViewHolder) holder;
            // A null or empty title is shown as empty text.
            if (TextUtils.isEmpty(task.getTitle())) {
                viewHolder.titleView.setText("");
            } else {
                viewHolder.titleView.setText(task.getTitle());
            }
            viewHolder.areaView.setText(task.getArea());
            // The cast drops the fraction without rounding, so a price of 149.99 shows as "149".
            viewHolder.amountView.setText(String.valueOf((int) task.getPrice()));
            // Listeners are set on every bind and capture this row's task, so a recycled row opens
            // its current task.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> hireIds = task.getHireRequests();
                    // Hire request ids are sent as one comma-joined string, so [a, b] becomes
                    // "a,b". A null or empty list sends "".
                    String hireId = hireIds != null ? TextUtils.join(",", hireIds) : "";
                    Intent intent = new Intent(context, TaskViewActivity.class);
                    intent.putExtra("job_id", task.getId());
                    intent.putExtra("hire_id", hireId);
                    context.startActivity(intent);
                }
            });

            viewHolder.editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, EditTaskActivity.class);
                    intent.putExtra("job_id", task.getId());
                    // These extra keys must match what the edit screen reads.
                    intent.putExtra("JobOwner_id", task.getJobOwner());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * Looks up the card's four text views once per inflated row; editView is the tappable edit
     * text.
     */
    public class PostedTaskViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, areaView,editView, amountView;

        public PostedTaskViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_transactionFrag_name);
            areaView = view.findViewById(R.id.tv_transactionFrag_address);
            editView = view.findViewById(R.id.tv_transactionFrag_editTask);
            amountView = view.findViewById(R.id.tv_transactionFrag_amount);
        }
    }

    /**
     * Holds the spinner shown for null entries; bind sets it to indeterminate.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Declares no methods and only types the field; the scroll listener requires the actual object
     * to be a YourTaskListener.
     */
    public interface LoadMoreListener {}
}
