/*
 * Supplies a RecyclerView with two rows inflated from layout_filter_adapter and binds no data to
 * them.
 */
package app.jobs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import roz.post.task.earnmoney.R;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The context argument is not stored.
     */
    public FilterAdapter(Context context){

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_filter_adapter,parent,false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding only casts the holder, so every row shows the layout exactly as inflated.
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at two, because the adapter holds no list to size it by.
        return 2;
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
