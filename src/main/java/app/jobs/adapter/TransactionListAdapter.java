/*
 * Shows a fixed list of TransactionModel entries, one row each, using the same row layout as the
 * transaction history list but with no paging or loading row. Each row shows the memo as title,
 * the transaction id, the time and the amount, all set as text.
 */
package app.jobs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.TransactionModel;

public class TransactionListAdapter extends RecyclerView.Adapter {

    /**
     * The list passed in is kept by reference; getItemCount reads its current size, so changes
     * show after a notify call.
     */
    public ArrayList<TransactionModel> transactions;

    public TransactionListAdapter(Context context, ArrayList<TransactionModel> transactions){
        this.transactions=transactions;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds TransactionViewHolder,
        // whatever the view type.
        TransactionViewHolder viewHolder=(TransactionViewHolder) holder;
        TransactionModel data = transactions.get(position);
        // An empty memo still sets the text to "", so a recycled row never keeps the previous
        // row's title.
        if(TextUtils.isEmpty(data.getMemo())){
            viewHolder.titleView.setText("");
        }else{
            viewHolder.titleView.setText(data.getMemo());
        }
        viewHolder.txnIdView.setText("Txn ID : " + data.getId());
        viewHolder.dateView.setText(data.getTransactionTime());
        viewHolder.amountView.setText(data.getAmount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, so the context passed to the constructor is not
        // needed to build rows.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_transaction_adapter,parent,false);
        return new TransactionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    /**
     * Looks up the four text views of the shared row layout once, so binding only sets their text.
     */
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
}
