/*
 * Shows a list of jobs as rows, each with a title, price, location and an apply label. Every tap
 * on the label or on the row goes to the hosting login screen's caller-ID sign-in. The stored user
 * id is read from the shared preferences instance on each bind, so the arrow follows the current
 * login without rebuilding the adapter.
 */
package app.jobs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.image.compress.PrefsManager;
import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.Job;
import roz.post.task.earnmoney.view.LoginActivity;

public class JobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Job> jobs;
    public Context context;
    public PrefsManager session;

    public JobAdapter(Context context, List<Job> job_list) {
        this.context = context;
        this.jobs = job_list;
        session = PrefsManager.getInstance(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_row, parent, false);

        return new JobViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is always below jobs.size(), because getItemCount reports that size and
        // RecyclerView binds only positions it was given.
        Job job = jobs.get(position);

        JobViewHolder jobViewHolder = (JobViewHolder) holder;
        jobViewHolder.titleView.setText(job.getTitle());
        jobViewHolder.priceView.setText(String.valueOf(job.getPrice()));
        jobViewHolder.locationView.setText(job.getLocation());
        jobViewHolder.statusView.setText(job.getStatus());

        // the arrow is only shown on jobs owned by the logged-in user
        jobViewHolder.arrowView.setVisibility(View.GONE);
        // Rows are recycled, so the arrow is hidden first on every bind. The empty-owner check is
        // needed because the preference lookup falls back to "", which would otherwise match a job
        // whose owner is also empty.
        if((job.getJobOwner() != null && !job.getJobOwner().isEmpty())
                && job.getJobOwner().equals(session.prefs.getString("userid", ""))){
            jobViewHolder.arrowView.setVisibility(View.VISIBLE);
        }
        // This replaces the status text set above, so every row ends up showing the apply string
        // in white on the green circle background.
        jobViewHolder.statusView.setText(R.string.apply);
        jobViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        jobViewHolder.statusView.setBackgroundResource(R.drawable.btn_green_circle);

        // Both listeners cast the context to LoginActivity, so the adapter must be created with
        // that activity as its context or a tap throws ClassCastException.
        jobViewHolder.statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) context).startTrueCallerLogin();
            }
        });

        jobViewHolder.rowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) context).startTrueCallerLogin();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound.
        return (jobs == null ? 0 : jobs.size());
    }

    public class JobViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, statusView, locationView, priceView;
        public LinearLayout rowContainer, arrowView;

        public JobViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            statusView = itemView.findViewById(R.id.status);
            locationView = itemView.findViewById(R.id.location);
            LinearLayout locationWrapper = itemView.findViewById(R.id.location_wrapper);
            priceView = itemView.findViewById(R.id.price);
            rowContainer = itemView.findViewById(R.id.list);
            arrowView = itemView.findViewById(R.id.ll_taskAdapter_arrowShap);
            locationView = itemView.findViewById(R.id.location_address);
        }
    }
}
