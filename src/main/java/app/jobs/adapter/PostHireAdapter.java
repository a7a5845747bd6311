/*
 * Shows posted tasks in a RecyclerView and asks for the next page as the user nears the end of the
 * list. The constructor attaches a scroll listener that calls HireLoadMoreListener.onLoadMore and
 * then sets loading. Outside code must clear loading before another page can be requested. Binding
 * a task row wires both the row and its hire button to one handler. That handler stores the task
 * id on the PostHireActivity, opens the task view and redraws the whole list.
 */
package app.jobs.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.PostHireActivity;

/**
 * A paged list of posted tasks to hire for. A null entry in tasks is the loading footer (type 1),
 * and any other entry is a task row (type 0).
 */
public class PostHireAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set to true by the scroll listener after each load request. Only outside code sets it back,
     * and until then scrolling requests nothing more.
     */
    public boolean loading;
    /**
     * The test is totalItemCount <= lastVisibleItem + visibleThreshold. With 20 rows, a load
     * starts once lastVisibleItem reaches 16.
     */
    public int totalItemCount, visibleThreshold = 4;
    public int lastVisibleItem;
    /**
     * Holds -1 until a hire button is tapped, then the position that row was bound at.
     */
    public int selectedPosition = -1;
    public Context context;


    public LayoutInflater inflater;
    public ArrayList<PostedTaskModel> tasks;


    /**
     * May be null. The scroll listener still sets loading in that case, so no later request fires
     * until loading is cleared.
     */
    public HireLoadMoreListener listener;

    public PostHireAdapter(RecyclerView recyclerView, Activity activity, ArrayList<PostedTaskModel> tasks) {
        this.context = activity;
        this.tasks = tasks;
        // The inflater is taken from the activity once and reused for every view holder.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The RecyclerView must already have a LinearLayoutManager set before this constructor
        // runs, because the scroll listener keeps this reference.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,
                          int dx, int dy) {
                if (dy > 0) { // only when scrolling down the list
                    // Both values are read at scroll time, so the count includes rows added since
                    // the last page, the null footer row among them.
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // This fires only on downward scrolls while loading is false. It then calls
                    // onLoadMore once and sets loading, which blocks further calls until the owner
                    // sets loading back to false. Example: with totalItemCount 10,
                    // lastVisibleItem 14 and visibleThreshold 4, the test is 10 <= 18.
                    if (!loading && totalItemCount <= (lastVisibleItem+visibleThreshold)) {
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
        // getItemViewType only ever returns 0 or 1, so the final null return is not reached.
        if(viewType ==0) {
            View view = inflater.inflate(R.layout.layout_your_post_task_adapter, parent, false);
            return new HireViewHolder(view);
        }
        else if (viewType ==1){
            View view = inflater.inflate(R.layout.item_loading, parent, false);
            return new HireLoadingViewHolder(view);

        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return tasks.get(position) != null ? 0 : 1;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof HireViewHolder) {
            final PostedTaskModel task = tasks.get(position);
            final HireViewHolder hireHolder = (HireViewHolder) holder;
            // Both are set on every bind, so each task row shows the hire action and never the
            // edit label.
            hireHolder.hireButton.setVisibility(View.VISIBLE);
            hireHolder.editView.setVisibility(View.GONE);
            // A null or empty title shows as blank text.
            if(TextUtils.isEmpty(task.getTitle())){
                hireHolder.nameView.setText("");
            }else {
                hireHolder.nameView.setText(task.getTitle());
            }
            hireHolder.addressView.setText(task.getArea());

            // Price text is preferred. The numeric fallback is cast to int, so any fraction is
            // dropped: 149.99 shows as 149.
            if (!TextUtils.isEmpty(task.getPriceAsText())) {
                hireHolder.amountView.setText(task.getPriceAsText());
            } else {
                hireHolder.amountView.setText(String.valueOf((int) task.getPrice()));
            }
            // A tap on the row goes through the hire button, so both paths share one handler.
            hireHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // callOnClick runs the hire button's handler as if the button itself had been
                    // tapped.
                    hireHolder.hireButton.callOnClick();
                }
            });

            // The context must be a PostHireActivity. jobId is stored even when empty,
            // but the task view opens only for a non-empty id. Every row is then redrawn.
            hireHolder.hireButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured when the row was bound. The full redraw below
                    // rebinds every row with its current position.
                    selectedPosition = position;
                    PostHireActivity activity = (PostHireActivity) context;
                    String taskId = task.getId();
                    Log.d("position", "" + selectedPosition);
                    activity.jobId = taskId;
                    if (!TextUtils.isEmpty(taskId)) {
                        activity.openTaskView(taskId, activity.hireId);
                    }
                    notifyDataSetChanged();
                }
            });

        }else if(holder instanceof HireLoadingViewHolder){
            ((HireLoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }


    

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * Looks up the task row's views once per holder, so each bind only sets text and listeners.
     */
    public class HireViewHolder extends RecyclerView.ViewHolder {
        public MaterialButton hireButton;
        public TextView nameView, addressView, amountView, editView;
        public HireViewHolder(View view) {
            super(view);
            hireButton = view.findViewById(R.id.hire_action);
            nameView = view.findViewById(R.id.tv_transactionFrag_name);
            addressView = view.findViewById(R.id.tv_transactionFrag_address);
            editView = view.findViewById(R.id.tv_transactionFrag_editTask);
            amountView = view.findViewById(R.id.tv_transactionFrag_amount);
        }
    }

    public class HireLoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public HireLoadingViewHolder(View view) {
            super(view);
            // The footer's progress bar is made indeterminate when it is bound, not here.
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Implemented by the owner to fetch the next page. It is called at most once per loading
     * cycle.
     */
    public interface HireLoadMoreListener {
        void onLoadMore();
    }
}
