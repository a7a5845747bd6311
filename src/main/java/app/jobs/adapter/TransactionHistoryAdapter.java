/*
 * Shows a list of finished tasks as transaction rows and appends pages while the user scrolls
 * down. A scroll listener on the given RecyclerView starts the next page once the last visible row
 * gets within visibleThreshold of the end. It adds a null placeholder to the owning
 * TaskDoneFragment's list and requests the fragment's next page through ApiClient, handing the
 * reply to TaskDonePageCallback. Null entries are drawn with the loading layout and all other
 * entries with the transaction layout.
 */
package app.jobs.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.hire.ui.TaskDoneLoadMoreListener;
import app.hire.ui.TaskDoneFragment;
import app.hire.ui.TaskDonePageCallback;
import app.network.ApiClient;
import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.TaskDoneModel;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so rows added or removed elsewhere show after the
     * matching notify call.
     */
    public ArrayList<TaskDoneModel> transactions;

    public LayoutInflater layoutInflater;
    public LoadMoreListener loadMoreListener;
    public boolean loading;
    /**
     * With visibleThreshold 4 and 20 items, loading starts once the last visible row reaches
     * position 16.
     */
    public int visibleThreshold=4,lastVisibleItem, totalItemCount;

    public boolean hideTxnId;

    public TransactionHistoryAdapter(RecyclerView recyclerView, Activity activity, final ArrayList<TaskDoneModel> transactions,boolean hideTxnId) {
        this.transactions=transactions;
        this.hideTxnId=hideTxnId;
        layoutInflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast assumes the RecyclerView already has a LinearLayoutManager, so setLayoutManager
        // must run before this constructor.
        final LinearLayoutManager layoutManager=(LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger loading; upward scrolls and layout passes with
                // dy 0 are ignored.
                if (dy > 0) {
                    totalItemCount = layoutManager.getItemCount();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Tracing 20 items: lastVisibleItem 16 gives 20 <= 20 and starts a load, while
                    // 15 gives 20 > 19 and waits. The loading flag stops repeat requests while one
                    // page is in flight.
                    if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                        if (loadMoreListener != null) {
                            // loadMoreListener must be a TaskDoneLoadMoreListener; any other
                            // implementation throws ClassCastException.
                            TaskDoneLoadMoreListener listener = (TaskDoneLoadMoreListener) loadMoreListener;
                            // a null entry shows the loading row at the end
                            listener.owner.taskDoneItems.add(null);
                            TaskDoneFragment fragment = listener.owner;
                            fragment.taskDoneAdapter.notifyItemInserted(fragment.taskDoneItems.size() - 1);
                            // The fragment's page counter is incremented before the request, so
                            // the request asks for the page after the last one loaded.
                            int page = ++fragment.page;
                            ApiClient.createForServer(2).getApiService().getTasksDone(fragment.userId, page, "10").enqueue(new TaskDonePageCallback(fragment));
                        }
                        // Set whether or not a listener is attached, so no further load starts
                        // until something outside this class sets loading back to false.
                        loading=true;
                    }
                }
            }
        });
    }

    // null entries are shown as the loading row
    @Override
    public int getItemViewType(int position) {
        return transactions.get(position)!=null ? 0:1;
    }

    /**
     * View type 0 uses the transaction row layout and type 1 the loading row, matching
     * getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View v;
        if (viewType == 0) {
            v = layoutInflater.inflate(R.layout.layout_transaction_adapter, parent, false);
            viewHolder = new TransactionViewHolder(v);
        } else if (viewType == 1) {
            v = layoutInflater.inflate(R.layout.item_loading, parent, false);
            viewHolder = new ProgressViewHolder(v);
        } else {
            return null;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type; the two match because
        // onCreateViewHolder builds each holder from its type.
        if(holder instanceof TransactionViewHolder) {
            TaskDoneModel data = transactions.get(position);

            TransactionViewHolder viewHolder = (TransactionViewHolder) holder;
            if (TextUtils.isEmpty(data.getTitle())) {
                viewHolder.titleView.setText("");
            } else {
                viewHolder.titleView.setText(data.getTitle());
            }
            // With hideTxnId set, the id view is collapsed instead of filled.
            if(!hideTxnId)
                viewHolder.txnIdView.setText("Txn ID : " + data.getId());
            else
                viewHolder.txnIdView.setVisibility(View.GONE);

            // dateUpdated must be numeric, or Long.parseLong throws NumberFormatException. When it
            // is empty, the date view is cleared.
            if(!TextUtils.isEmpty(data.getDateUpdated()))
                viewHolder.dateView.setText(AppUtils.formatDate(Long.parseLong(data.getDateUpdated())));
            else
                viewHolder.dateView.setText("");
            // The price is cast to int, so any fractional part is dropped: 12.75 shows as "12".
            viewHolder.amountView.setText(String.valueOf((int) data.getPrice()));
            viewHolder.itemView.setClickable(false);
        }else if(holder instanceof ProgressViewHolder){
            ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return transactions==null ? 0 : transactions.size();
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView,txnIdView,dateView,amountView;

        public TransactionViewHolder(View view) {
            super(view);
            titleView =view.findViewById(R.id.tv_transactionFrag_name);
            txnIdView =view.findViewById(R.id.tv_transactionFrag_txnId);
            dateView =view.findViewById(R.id.tv_transactionFrag_date);
            amountView =view.findViewById(R.id.tv_transactionFrag_amount);
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar =  v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Has no methods; the scroll listener only checks it for null and casts it to
     * TaskDoneLoadMoreListener to reach the owning fragment.
     */
    public interface LoadMoreListener {}
}
