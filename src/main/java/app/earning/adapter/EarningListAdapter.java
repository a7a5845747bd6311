/*
 * Shows a list of earning entries in a RecyclerView with one header row on top. Adapter position 0
 * is always the header, bound to headerTitle, and each later position p shows items.get(p - 1), so
 * getItemCount reports one more than the list size. getItemViewType and onBindViewHolder apply the
 * same position-0 rule, and onCreateViewHolder picks the layout and holder class from that type,
 * so the casts in onBindViewHolder match the holder they receive.
 */
package app.earning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.ui.earning.model.EarningListModelResponse;

public class EarningListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids; they only need to differ, since getItemViewType returns them and
     * onCreateViewHolder tests only for TYPE_HEADER.
     */
    public int TYPE_HEADER = 1;
    public int TYPE_ROW = 2;
    /**
     * The constructor stores the caller's list itself, so the caller's later changes to it are
     * what the adapter reads.
     */
    public ArrayList<EarningListModelResponse> items;
    /**
     * Header text; empty until a caller sets it, and read again each time the header is bound.
     */
    public String headerTitle = "";

    public EarningListAdapter(Context context, ArrayList<EarningListModelResponse> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_HEADER) {
            View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_earning_header, viewGroup, false);
            viewHolder = new HeaderViewHolder(layoutView);
        } else {
            View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_earning, viewGroup, false);
            viewHolder = new EarningRowViewHolder(layoutView);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ROW;
    }

    @Override
    public int getItemCount() {
        // Plus one for the header: 3 items give a count of 4, positions 0 to 3.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Worked out from the position with the same rule as getItemViewType, so it agrees with
        // the holder type created for it.
        int itemType = ((position == 0) ? TYPE_HEADER : TYPE_ROW);
        if (itemType != TYPE_HEADER) {
            EarningRowViewHolder earningRowViewHolder = ((EarningRowViewHolder) viewHolder);
            // Position minus one skips the header, so position 1 shows items[0].
            EarningListModelResponse item = items.get(position - 1);
            earningRowViewHolder.titleText.setText(item.getTitle());
            earningRowViewHolder.priceText.setText(item.getPrice().toString());
            earningRowViewHolder.addressText.setText(item.getArea());
            earningRowViewHolder.dateText.setText(item.getDate());
            // Setting a listener also makes the row clickable; the shared listener does nothing
            // when clicked.
            earningRowViewHolder.rowContainer.setOnClickListener(NoOpClickListener.INSTANCE);
        } else {
            HeaderViewHolder earningHeaderViewHolder = ((HeaderViewHolder) viewHolder);
            earningHeaderViewHolder.headerText.setText(headerTitle);
        }

    }

    /**
     * Holds a row's views, looked up once when the row is inflated so each bind only sets text.
     */
    public static class EarningRowViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView dateText;
        public TextView priceText;
        public LinearLayout rowContainer;
        public TextView addressText;

        public EarningRowViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            dateText = itemView.findViewById(R.id.textViewData);
            TextView statusText = itemView.findViewById(R.id.status);
            TextView locationText = itemView.findViewById(R.id.location);
            priceText = itemView.findViewById(R.id.price);
            rowContainer = itemView.findViewById(R.id.list);
            addressText = itemView.findViewById(R.id.address);
        }
    }

    /**
     * Holder for the single header row and its text view.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.textViewEarning);
        }
    }
}
