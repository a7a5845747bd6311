/*
 * Lists the tasks the user has posted, with an optional spinner row, and asks its owner for the
 * next page as the user scrolls toward the end. A scroll listener registered in the constructor
 * compares the layout manager's item count with the last visible position. When the end is near,
 * it calls the load-more listener and sets loading so no second request starts, and the owner
 * appends results and resets the flag. A null entry in the task list marks the spinner row:
 * getItemViewType maps it to type 1, which onCreateViewHolder inflates as a progress row.
 */
package app.jobs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import common.util.AppUtils;
import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.EditTaskActivity;

public class PostedTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Blocks repeated page requests. The scroll listener sets it true, and nothing in this class
     * sets it back to false.
     */
    public boolean loading;
    public int totalItemCount, visibleThreshold = 4;
    public int lastVisibleItem;
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<PostedTaskModel> tasks;
    public boolean editable = true;
    /**
     * May be left null; the scroll listener then requests nothing but still sets loading.
     */
    public PostedTaskLoadMoreListener listener;

    public PostedTaskAdapter(RecyclerView recyclerView, Activity activity, ArrayList<PostedTaskModel> tasks, boolean editable) {
        this.context = activity;
        this.editable = editable;
        this.tasks = tasks;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The RecyclerView must already have a LinearLayoutManager, since this cast and the later
        // calls in onScrolled depend on it.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,
                          int dx, int dy) {
                if (dy > 0) { // only when scrolling down the list
                    totalItemCount = layoutManager.getItemCount();
                    // Example: with 20 items and the last visible row at position 16, 20 <= 16 + 4
                    // holds and a page is requested; at position 15 the listener keeps waiting.
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Same paging rule as the scroll listener: only downward scrolls, one
                    // onLoadMore per cycle, with loading left true until the owner clears it.
                    // With no network nothing is started, so a later scroll can still fetch the page.
                    if (!loading && totalItemCount <= (lastVisibleItem+visibleThreshold)
                            && AppUtils.isNetworkAvailable(context)) {
                        if (listener != null) {
                            listener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a task row and type 1 is the spinner. Any other type returns null, but
        // getItemViewType produces only 0 or 1.
        if(viewType ==0) {
            View view = inflater.inflate(R.layout.layout_posted_task_adapter, parent, false);
            return new PostedTaskViewHolder(view);
        }
        else if (viewType ==1){
            View view = inflater.inflate(R.layout.item_loading, parent, false);
            return new PostedLoadingViewHolder(view);

        }
        return null;
    }

   
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PostedTaskViewHolder) {
            // Each task needs a dateUpdated string that parses as a long and a non-null status, or
            // the parsing and comparisons below throw.
            PostedTaskModel task = tasks.get(position);
            final PostedTaskViewHolder taskHolder = (PostedTaskViewHolder) holder;
            taskHolder.nameView.setText(task.getTitle());
            taskHolder.dateView.setText(AppUtils.formatDate(Long.parseLong(task.getDateUpdated())));
            // For an id of 57 this shows "Txn ID 57".
            taskHolder.taxIdView.setText(new StringBuilder("Txn ID ").append(task.getId()).toString());
            taskHolder.priceView.setText(String.valueOf(task.getPrice()));
            // The comparison ignores case. Posted, verified or submitted tasks get EDIT-POST and
            // any other status gets RE-POST, and both labels open the same editing screen.
            if (task.getStatus().equalsIgnoreCase("POSTED") || task.getStatus().equalsIgnoreCase("VERIFIED") || task.getStatus().equalsIgnoreCase("SUBMITTED")) {
                taskHolder.repostButton.setText("EDIT-POST");
            } else {
                taskHolder.repostButton.setText("RE-POST");
            }
            // Visibility is set on both branches because holders are reused between rows.
            if (editable) {
                taskHolder.repostButton.setVisibility(View.VISIBLE);
            } else {
                taskHolder.repostButton.setVisibility(View.GONE);
            }
            taskHolder.itemView.setClickable(false);
            // A fresh listener is attached on each bind and captures this row's task, so a reused
            // holder opens the editor for the task it now shows.
            taskHolder.repostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, EditTaskActivity.class);
                    i.putExtra("job_id", task.getId());
                    i.putExtra("JobOwner_id", task.getJobOwner());
                    context.startActivity(i);
                }
            });

        }else if(holder instanceof PostedLoadingViewHolder){
            ((PostedLoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return tasks.get(position) != null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    public class PostedTaskViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, repostButton;
        public TextView dateView, taxIdView, priceView;
        public PostedTaskViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_postedTaskAdapter_name);
            dateView = view.findViewById(R.id.tv_postedTaskAdapter_date);
            taxIdView = view.findViewById(R.id.tv_postedTaskAdapter_taxId);
            priceView = view.findViewById(R.id.tv_postedTaskAdapter_price);
            repostButton = view.findViewById(R.id.tv_postedTaskAdapter_repost);
        }
    }

    public class PostedLoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public PostedLoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * The owner implements this to fetch and append the next page. It is called at most once until
     * the owner clears loading.
     */
    public interface PostedTaskLoadMoreListener {
        void onLoadMore();
    }
}
