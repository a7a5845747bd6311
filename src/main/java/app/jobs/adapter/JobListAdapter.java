/*
 * Shows a pageable list of jobs in a RecyclerView and sends taps to the right screen for each
 * job's status. Each non-null Job in the list becomes a job row, and each null entry becomes a
 * loading spinner row. When binding a row, the code compares the "userid" preference with the
 * job's owner and worker, then styles the status label one way for the poster and another way for
 * everyone else. Taps on the row or the status label start different activities, or run API calls
 * through the owning TaskFragment. A scroll listener registered in the constructor loads the next
 * page through TaskFragment's static list, its adapter and its page counter, and the loading flag
 * stops it from queuing duplicate requests.
 */
package app.jobs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import common.util.CallbackUtils;
import app.hire.ui.HireRequestCallback;
import app.hire.ui.JobListCallback;
import app.hire.ui.TaskFragment;
import app.image.compress.PrefsManager;
import app.network.ApiClient;
import app.network.ApiService;
import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.Job;
import roz.post.task.earnmoney.view.JobDetailsActivity;
import roz.post.task.earnmoney.view.KycDetailsActivity;
import roz.post.task.earnmoney.view.PaymentDoneActivity;
import roz.post.task.earnmoney.view.PaymentSuccessActivity;
import roz.post.task.earnmoney.view.PaymentSucessStarActivity;
import roz.post.task.earnmoney.view.SubmitProofActivity;
import roz.post.task.earnmoney.view.TaskDetailActivity;
import roz.post.task.earnmoney.view.TaskViewActivity;

/**
 * Uses two view types, 0 for a Job and 1 for a null placeholder. A null entry is how a loading row
 * is represented in the list, so code that adds or removes pages has to keep nulls only where a
 * spinner should appear.
 */
public class JobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The distance in rows from the end of the list at which the next page is requested. Raising
     * it starts fetching earlier.
     */
    public int visibleThreshold = 4;
    /**
     * Both values are refreshed only on a downward scroll, just before the paging check reads
     * them, so between scrolls they hold stale numbers.
     */
    public int lastVisibleItem, totalItemCount;
    /**
     * Guards paging. This class only ever sets it to true, so whatever handles the page response
     * has to reset it to false, or no further page will ever load.
     */
    public boolean  loading;
    public LayoutInflater inflater;
    /**
     * Holds the Activity passed to the constructor. It is used to start activities and to resolve
     * colors, so it must stay a UI context.
     */
    public Context context;
    /**
     * Held by reference, not copied. Callers that change it must notify this adapter. A null list
     * shows zero rows, and null elements show as spinner rows.
     */
    public List<Job> jobs;
    /**
     * Only checked for null and then cast to TaskFragment.JobsFragmentLoadMore, so any other
     * implementation would throw a ClassCastException on the first paging scroll.
     */
    public LoadMoreListener loadMoreListener;
    /**
     * Cast to TaskFragment when the status label is tapped for apply or hire, so this adapter only
     * works inside that fragment.
     */
    public Fragment fragment;
    /**
     * Preference store read for "userid", which decides owner or doer styling and routing on every
     * bind and every tap.
     */
    public PrefsManager session;

    /**
     * The RecyclerView must already have a LinearLayoutManager set. The cast result is used at
     * scroll time, so a missing or different manager fails there, not here.
     */
    public JobListAdapter( Fragment fragment, RecyclerView recyclerView, Activity activity, List<Job> jobs) {
        // Uses the application context so the preference singleton does not hold the Activity.
        session = PrefsManager.getInstance(activity.getApplicationContext());
        this.fragment=fragment;
        this.context=activity;
        this.jobs = jobs;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Kept in a local that the scroll listener captures, so later changes to the
        // RecyclerView's layout manager are not seen by the listener.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive only when the content moves up, that is, when the user scrolls
                // toward the end. Upward scrolls and zero-delta layout callbacks never trigger
                // paging.
                if (dy > 0) { //check for scroll
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                     // Fires only while loading is false and totalItemCount <= lastVisibleItem +
                     // visibleThreshold (4). For example, 6 and 9 pass because 6 <= 13. Setting
                     // loading to true below keeps later scrolls from queuing another page until
                     // something clears it.
                     // With no network nothing is started, so a later scroll can still fetch the page.
                     if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))
                             && AppUtils.isNetworkAvailable(context)) {
                         // End has been reached: add a loading row and request the next page
                         if (loadMoreListener!= null) {
                             // Reaches the fragment through the listener object because this
                             // adapter has no other handle to the fragment's page state.
                             TaskFragment.JobsFragmentLoadMore loadMore = (TaskFragment.JobsFragmentLoadMore) loadMoreListener;
                             // Works on TaskFragment's static list and adapter, not on this.jobs.
                             // The appended null turns into a spinner row through getItemViewType.
                             // With 10 jobs, the list becomes 11 long and index 10 is reported as
                             // inserted.
                             TaskFragment.jobs.add(null);
                             TaskFragment.jobAdapter.notifyItemInserted(TaskFragment.jobs.size() - 1);
                             TaskFragment taskFragment = loadMore.taskFragment;
                             // The page counter is advanced before the request. If page was 1,
                             // page 2 is requested.
                             int page = ++taskFragment.page;
                             // Checked again against the fragment's activity, separately from the
                             // adapter-context check above. If this one fails, no request is sent,
                             // but the spinner row stays and the page counter has already moved
                             // forward.
                             if (AppUtils.isNetworkAvailable(taskFragment.getActivity())) {
                                 ApiService service = ApiClient.createForServer(2).getApiService();
                                 // The fragment's selected job ids are sent as one comma-separated
                                 // string. For example, ids a and b become "a,b", and an empty
                                 // collection gives an empty string.
                                 String filters = TextUtils.join(",", taskFragment.jobIds);
                                 // The user id and location come from preferences, with an empty
                                 // string if they were never saved. The literal "10" and "10000"
                                 // arguments are passed unchanged. The response goes to
                                 // JobListCallback, which receives the fragment so it can update
                                 // that fragment's list.
                                 service.searchJobsNearby(taskFragment.prefs.prefs.getString("userid", ""), page, "10", taskFragment.prefs.prefs.getString("user_location", ""),
                                         "10000", taskFragment.query, filters).enqueue(new JobListCallback(taskFragment));
                             }
                         }
                         // Set even when the listener is null or the second network check fails,
                         // so in those cases paging stays blocked until loading is reset from
                         // outside this class.
                         loading = true;
                    }
                }
            }
        });
    }

    /**
     * Returns null for any view type other than 0 or 1. getItemViewType only produces those two
     * values, so a new type must be added in both places.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View view = inflater.inflate(R.layout.layout_task_adapter, parent, false);
            return new JobViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_loading, parent, false);
            return new ProgressViewHolder(view);
        }
        return null;
    }
    /**
     * A null element maps to 1, the spinner, and anything else maps to 0, a job row. This is the
     * only place the null placeholder convention is decoded.
     */
    @Override
    public int getItemViewType(int position) {
        return jobs.get(position) != null ? 0 : 1;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type, not the position, picks the branch. Because of that, a Job is only read
        // here when the row was created as a job row.
        if (holder instanceof JobViewHolder) {
            final Job item = jobs.get(position);
            final JobViewHolder viewHolder = (JobViewHolder) holder;

            // These plain text fields are written on every bind, so recycled rows never show a
            // previous job's values. Some status cases below replace the raw status text with a
            // string resource.
            viewHolder.titleView.setText(item.getTitle());
            viewHolder.priceView.setText(item.getPrice_as_text());
            viewHolder.addressView.setText(item.getArea());
            viewHolder.statusView.setText(item.getStatus());

            // Hidden first, because holders are reused. Only the poster's POSTED case with
            // applicants turns the count badge back on.
            viewHolder.statusCountView.setVisibility(View.GONE);
            // Case-insensitive match on owner or worker. getJobWorker is null-checked because
            // equalsIgnoreCase is called on it. INVISIBLE hides the location for the user's own
            // jobs but keeps its space, so the row layout does not shift.
            if (this.session.prefs.getString("userid","").equalsIgnoreCase(item.getJobOwner())
                    || (item.getJobWorker()!=null && item.getJobWorker().equalsIgnoreCase(this.session.prefs.getString("userid", "")))) {
                viewHolder.locationLayout.setVisibility(View.INVISIBLE);
                viewHolder.locationView.setText("");
            } else {
                viewHolder.locationLayout.setVisibility(View.VISIBLE);
                viewHolder.locationView.setText(item.getLocation());
            }
            // The arrow starts hidden on every bind. Each status case below that wants it sets it
            // visible and picks its color.
            viewHolder.arrowLayout.setVisibility(View.GONE);

            // The relation line shows only when the job carries non-empty relation text. Otherwise
            // it is collapsed completely.
            if (!TextUtils.isEmpty(item.getRelation())) {
                viewHolder.relationLayout.setVisibility(View.VISIBLE);
                viewHolder.relationView.setText(item.getRelation());
            } else {
                viewHolder.relationLayout.setVisibility(View.GONE);
            }

            // Status styling only runs when both the status and the owner are non-empty. Otherwise
            // the label keeps the raw status text set above.
            if (!TextUtils.isEmpty(item.getStatus()) && !TextUtils.isEmpty(item.getJobOwner()) ){
                // The owner test here is an exact, case-sensitive match, unlike the
                // case-insensitive test used for the location. So the two can disagree when the
                // ids differ only in letter case.
                if (item.getJobOwner().equals(this.session.prefs.getString("userid",""))) {
                    //jobowner
                    switch (item.getStatus()){
                        // Open posting seen by its poster: green two-line label with a green arrow
                        // and no background pill.
                        case "POSTED":
                            viewHolder.statusView.setSingleLine(false);
                            viewHolder.statusView.setMaxLines(2);
                            viewHolder.statusView.setTextSize(12);
                            viewHolder.arrowLayout.setVisibility(View.VISIBLE);
                            viewHolder.statusView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                            viewHolder.arrowLayout.setBackgroundResource(R.drawable.arrow_shap_green);
                            viewHolder.statusView.setBackgroundResource(0);
                            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorGreen, null));
                            viewHolder.statusView.setPadding(0,0,0,0);
                            // With applicants, the label becomes the applicant string and the
                            // badge shows the count. For example, 3 interested users show "3" in a
                            // white-on-circle badge. With 0, the raw status text stays and the
                            // badge stays hidden.
                            if(item.getInterestedUsers()>0){
                                viewHolder.statusView.setText(R.string.applicant);
                                viewHolder.statusCountView.setVisibility(View.VISIBLE);
                                viewHolder.statusCountView.setText(String.valueOf(item.getInterestedUsers()));
                                viewHolder.statusCountView.setBackgroundResource(R.drawable.circle_bg);
                                viewHolder.statusCountView.setTextColor(context.getResources().getColor(R.color.colorWhite, null));
                            }
                            break;

                        case "In-Progress":
                        case "IN_PROGRESS":
                            viewHolder.statusView.setSingleLine(false);
                            viewHolder.statusView.setMaxLines(2);
                            viewHolder.statusView.setTextSize(11);
                            viewHolder.statusView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                            viewHolder.statusView.setBackgroundResource(0);
                            viewHolder.statusView.setText(R.string.in_progress);
                            viewHolder.statusView.setPadding(0,0,0,0);
                            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorOrange, null));
                            viewHolder.arrowLayout.setVisibility(View.VISIBLE);
                            viewHolder.arrowLayout.setBackgroundResource(R.drawable.arrow_shap_orange);
                            break;

                        // Payment is owed by the poster. The raw status text stays, drawn as a
                        // white-on-orange pill with padding converted from dp to pixels.
                        case "PAY":
                            viewHolder.statusView.setSingleLine(true);
                            viewHolder.statusView.setTextSize(12);
                            viewHolder.arrowLayout.setVisibility(View.VISIBLE);
                            viewHolder.arrowLayout.setBackgroundResource(R.drawable.arrow_shap_orange);
                            viewHolder.statusView.setPadding(AppUtils.dpToPx(15),AppUtils.dpToPx(4),AppUtils.dpToPx(15),AppUtils.dpToPx(4));
                            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorWhite, null));
                            viewHolder.statusView.setBackgroundResource(R.drawable.orange_circle);
                            break;

                        // Keeps the raw status text inside a green circle background, with a green
                        // arrow.
                        case "FINISH":
                            viewHolder.statusView.setSingleLine(true);
                            viewHolder.arrowLayout.setVisibility(View.VISIBLE);
                            viewHolder.arrowLayout.setBackgroundResource(R.drawable.arrow_shap_green);
                            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorGreen, null));
                            viewHolder.statusView.setBackgroundResource(R.drawable.green_circle);
                            break;

                        // The doer backed out, so the poster sees a red cancelled label and no
                        // arrow.
                        case "DOER_NOT_DOING":
                            viewHolder.statusView.setBackgroundResource(0);
                            viewHolder.statusView.setSingleLine(false);
                            viewHolder.statusView.setMaxLines(2);
                            viewHolder.statusView.setTextSize(11);
                            viewHolder.statusView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                            viewHolder.statusView.setText(R.string.cancelled);
                            viewHolder.statusView.setPadding(0,0,0,0);
                            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorRed, null));
                            viewHolder.arrowLayout.setVisibility(View.GONE);
                            break;

                        // Any other poster status shows its raw text on the generic in-progress
                        // background, with no arrow.
                        default:
                            viewHolder.statusView.setSingleLine(true);
                            viewHolder.arrowLayout.setVisibility(View.GONE);
                            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorinprogress, null));
                            viewHolder.statusView.setBackgroundResource(R.drawable.inprogess);
                            break;
                    }
                } else { //job doer
                    //Left side button
                    switch (item.getStatus()) {
                        // Both statuses look like an Apply button, but the tap handler only acts
                        // on the exact string "APPLY". A VERIFIED label falls through to the row
                        // tap instead.
                        case "APPLY":
                        case "VERIFIED":
                            viewHolder.statusView.setSingleLine(true);
                            viewHolder.statusView.setText(R.string.apply);
                            viewHolder.arrowLayout.setVisibility(View.INVISIBLE);
                            viewHolder.statusView.setTextSize(12);
                            viewHolder.statusView.setBackgroundResource(R.drawable.btn_green_circle);
                            viewHolder.statusView.setPadding(AppUtils.dpToPx(10),AppUtils.dpToPx(4),AppUtils.dpToPx(10),AppUtils.dpToPx(4));
                            viewHolder.statusView.setTextColor(context.getResources().getColor(android.R.color.white, null));
                            break;

                        // Already applied: the raw status text stays, shown in yellow with a
                        // yellow arrow.
                        case "APPLIED":
                        case "Applied":
                            viewHolder.statusView.setSingleLine(false);
                            viewHolder.statusView.setTextSize(12);
                            viewHolder.arrowLayout.setVisibility(View.VISIBLE);
                            viewHolder.arrowLayout.setBackgroundResource(R.drawable.arrow_shap_yellow);
                            viewHolder.statusView.setBackgroundResource(0);
                            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorYellow, null));
                            viewHolder.statusView.setPadding(0,0,0,0);
                            break;

                        // The doer was hired and is shown an accept button. Tapping it sends the
                        // assign-job request in the status click handler below.
                        case "HIRED":
                        case "Hired":
                            viewHolder.statusView.setSingleLine(true);
                            viewHolder.statusView.setText(R.string.accept);
                            viewHolder.arrowLayout.setVisibility(View.VISIBLE);
                            viewHolder.arrowLayout.setBackgroundResource(R.drawable.arrow_shap_green);
                            viewHolder.statusView.setTextSize(12);
                            viewHolder.statusView.setBackgroundResource(R.drawable.btn_green_circle);
                            viewHolder.statusView.setPadding(AppUtils.dpToPx(10),AppUtils.dpToPx(4),AppUtils.dpToPx(10),AppUtils.dpToPx(4));
                            viewHolder.statusView.setTextColor(context.getResources().getColor(android.R.color.white, null));
                            break;

                        // The poster has paid, and the doer is asked to accept the payment, shown
                        // in orange.
                        case "PAYMENT_DONE_BY_JOBOWNER":
                            viewHolder.statusView.setBackgroundResource(0);
                            viewHolder.statusView.setSingleLine(false);
                            viewHolder.statusView.setMaxLines(2);
                            viewHolder.arrowLayout.setVisibility(View.VISIBLE);
                            viewHolder.statusView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                            viewHolder.statusView.setText(R.string.accept_payment);
                            viewHolder.statusView.setTextSize(11);
                            viewHolder.statusView.setPadding(0, 0, 0, 0);
                            viewHolder.arrowLayout.setBackgroundResource(R.drawable.arrow_shap_orange);

                            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorOrange, null));
                            break;

                        // The work is done and the doer sees payment pending in yellow.
                        case "COMPLETED":
                            viewHolder.statusView.setBackgroundResource(0);
                            viewHolder.statusView.setSingleLine(false);
                            viewHolder.statusView.setMaxLines(2);
                            viewHolder.statusView.setTextSize(11);
                            viewHolder.statusView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                            viewHolder.statusView.setText(R.string.payment_pending);
                            viewHolder.statusView.setPadding(0,0,0,0);
                            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorYellow, null));
                            viewHolder.arrowLayout.setVisibility(View.VISIBLE);
                            viewHolder.arrowLayout.setBackgroundResource(R.drawable.arrow_shap_yellow);

                            break;

                        // Shown to the doer as cancelled in red, yet a row tap opens the proof
                        // submission screen for this status.
                        case "POSTER_DEFERRED":
                            viewHolder.statusView.setBackgroundResource(0);
                            viewHolder.statusView.setSingleLine(false);
                            viewHolder.statusView.setMaxLines(2);
                            viewHolder.statusView.setTextSize(11);
                            viewHolder.statusView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                            viewHolder.statusView.setText(R.string.cancelled);
                            viewHolder.statusView.setPadding(0,0,0,0);
                            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorRed, null));
                            viewHolder.arrowLayout.setVisibility(View.GONE);
                            break;

                        // The doer sees a yellow Complete button. The row tap for this status
                        // opens the task detail screen.
                        case "In-Progress":
                        case "IN_PROGRESS":
                            viewHolder.statusView.setSingleLine(true);
                            viewHolder.arrowLayout.setVisibility(View.VISIBLE);
                            viewHolder.statusView.setText(R.string.complete);
                            viewHolder.statusView.setTextSize(12);
                            viewHolder.statusView.setPadding(AppUtils.dpToPx(5),AppUtils.dpToPx(5),AppUtils.dpToPx(5),AppUtils.dpToPx(5));
                            viewHolder.arrowLayout.setBackgroundResource(R.drawable.arrow_shap_yellow);
                            viewHolder.statusView.setBackgroundResource(R.drawable.btn_yelllow_circle);
                            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorWhite, null));
                            break;

                        // Finished jobs show a smaller, size 10, "completed" label on the same
                        // yellow button style.
                        case "FINISH":
                            viewHolder.statusView.setSingleLine(true);
                            viewHolder.arrowLayout.setVisibility(View.VISIBLE);
                            viewHolder.statusView.setText(R.string.completed);
                            viewHolder.statusView.setTextSize(10);
                            viewHolder.statusView.setPadding(AppUtils.dpToPx(5),AppUtils.dpToPx(5),AppUtils.dpToPx(5),AppUtils.dpToPx(5));
                            viewHolder.arrowLayout.setBackgroundResource(R.drawable.arrow_shap_yellow);
                            viewHolder.statusView.setBackgroundResource(R.drawable.btn_yelllow_circle);
                            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorWhite, null));
                            break;

                        // Unlisted doer statuses show their raw text on the generic in-progress
                        // background, with no arrow.
                        default:
                            viewHolder.statusView.setSingleLine(true);
                            viewHolder.arrowLayout.setVisibility(View.GONE);
                            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.colorinprogress, null));
                            viewHolder.statusView.setBackgroundResource(R.drawable.inprogess);
                            break;
                    }
                }
            }

            // The status label either runs an apply or hire action directly or passes the tap on
            // to the row. This keeps the two tap targets consistent for every other status.
            viewHolder.statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both "HIRED" and "Hired" are compared ignoring case, so any casing of hired
                    // matches. "APPLY" must match exactly, so VERIFIED rows that show an Apply
                    // label go to the row handler.
                    if ("APPLY".equals(item.getStatus()) || "HIRED".equalsIgnoreCase(item.getStatus()) || "Hired".equalsIgnoreCase(item.getStatus())) {
                        TaskFragment taskFragment = (TaskFragment) fragment;
                        String jobId = item.getId();
                        // The job id and row position are saved on the fragment before the KYC
                        // check, so they are set on both paths. The position is the one captured
                        // at bind time.
                        taskFragment.pendingJobId = jobId;
                        taskFragment.pendingPosition = position;
                        // Applying or accepting is gated on KYC. Request code 1000 makes Android
                        // send the KYC screen's result back to this fragment's result callback.
                        if (!AppUtils.isKycCompleted(taskFragment.getActivity())) {
                            // KYC has to be completed before applying or accepting
                            Intent intent = new Intent(taskFragment.getActivity(), KycDetailsActivity.class);
                            intent.putExtra("job_id", jobId);
                            // Tells the KYC screen which flow started it. Here 0 marks the
                            // job-list apply or accept path.
                            intent.putExtra("fromWhere", 0);
                            taskFragment.startActivityForResult(intent, 1000);
                        } else {
                            // The two checks are independent, but no status satisfies both,
                            // because one needs exactly "APPLY" and the other any casing of
                            // "HIRED".
                            if (item.getStatus().equals("APPLY")) {
                                taskFragment.applyJob(item.getId(), position);
                            }
                            if (item.getStatus().equalsIgnoreCase("HIRED")) {
                                String hiredJobId = item.getId();
                                // Sends the assign request with the hired job's id and the current
                                // user id. HireRequestCallback gets the fragment and row position
                                // so it can update that row when the response arrives.
                                CallbackUtils.createService(taskFragment.progressBar, 0, 2).assignJob(hiredJobId, taskFragment.prefs.prefs.getString("userid", ""))
                                        .enqueue(new HireRequestCallback(taskFragment, position));
                            }
                        }
                    } else {
                        // callOnClick runs the row listener directly, so the status label opens
                        // the same screen a row tap would.
                        viewHolder.actionButton.callOnClick();
                    }
                }
            });

            // The row container routes by status and by whether the current user posted the job.
            // Statuses not listed in either switch do nothing.
            viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> strings = item.getHireRequests();
                    // Hire request ids are joined with commas for the task view screen. For
                    // example, [h1, h2] becomes "h1,h2", and a null list becomes an empty string.
                    String hire_id = strings!=null?TextUtils.join(",", strings):"";
                    if (!TextUtils.isEmpty(item.getStatus())) {
                        // Calling equals on the stored user id means a null job owner simply
                        // counts as not the owner.
                        if (session.prefs.getString("userid", "").equals(item.getJobOwner())) {
                            // Poster routing. Only the listed spellings open a screen, so for the
                            // poster IN_PROGRESS, FINISH and HIRED fall to default and do nothing.
                            switch (item.getStatus()){
                                case "ARCHIVED":
                                case "EXPIRED":
                                case "DEFER":
                                case "In-Progress":
                                    Intent intent = new Intent(context, JobDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("key", item.getId());
                                    bundle.putString("JobOwner", item.getJobOwner());
                                    bundle.putString("JobWorker", item.getJobWorker());
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                    break;

                                // Statuses still before or around hiring open the task view screen
                                // with the hire request ids, so the poster can review applicants.
                                case "SUBMITTED":
                                case "VERIFIED":
                                case "BACKEND_REJECTED":
                                case "HIRE_REQUESTED":
                                case "POSTED":
                                case "APPLY":
                                case "APPLIED":
                                case "DOER_NOT_DOING":
                                    Intent taskViewIntent = new Intent(context, TaskViewActivity.class);
                                    taskViewIntent.putExtra("job_id", item.getId());
                                    taskViewIntent.putExtra("JobOwner_id", item.getJobOwner());
                                    taskViewIntent.putExtra("hire_id", hire_id);
                                    context.startActivity(taskViewIntent);
                                    break;

                                // The payment screen gets the job's details. dateUpdated is cast
                                // to long before it becomes a string, which drops any fraction.
                                // For example, 1700.9 becomes "1700".
                                case "COMPLETED":
                                case "PAY":
                                    String price = item.getPrice();

                                    Intent paymentIntent = new Intent(context, PaymentSuccessActivity.class);
                                    paymentIntent.putExtra("dateUpdated", Long.toString((long) item.getDateUpdated()));
                                    paymentIntent.putExtra("rating", item.getRating());
                                    paymentIntent.putExtra("description", item.getDescription());
                                    paymentIntent.putExtra("address", item.getArea());
                                    paymentIntent.putExtra("amount", price);
                                    paymentIntent.putExtra("name", item.getTitle());
                                    paymentIntent.putExtra("job_id", item.getId());
                                    paymentIntent.putExtra("job_worker_id", item.getJobWorker());
                                    context.startActivity(paymentIntent);
                                    break;

                                // paidPrice is a String, so String.valueOf resolves to the Object
                                // overload and turns a null price into the text "null". The "name"
                                // extra here carries the owner id, not the title.
                                case "PAYMENT_DONE_BY_JOBOWNER":
                                case "PAYMENT_RECIEVED":
                                    String paidPrice = item.getPrice();

                                    Intent ratingIntent = new Intent(context, PaymentSucessStarActivity.class);
                                    ratingIntent.putExtra("amount", String.valueOf(paidPrice));
                                    ratingIntent.putExtra("name", item.getJobOwner());
                                    ratingIntent.putExtra("job_id", item.getId());
                                    ratingIntent.putExtra("type", "poster");
                                    ratingIntent.putExtra("dateUpdated",Long.toString((long) item.getDateUpdated()));
                                    ratingIntent.putExtra("rating",item.getRating());
                                    context.startActivity(ratingIntent);
                                    break;

                                default:
                                    break;
                            }
                        } else {
                            //worker
                            switch (item.getStatus()) {
                                case "SUBMITTED":
                                case "VERIFIED":
                                case "BACKEND_REJECTED":
                                case "HIRE_REQUESTED":
                                case "In-Progress":
                                case "IN_PROGRESS":
                                case "POSTED":
                                case "ARCHIVED":
                                case "EXPIRED":
                                case "DEFER":
                                case "APPLY":
                                case "APPLIED":
                                case "HIRED":
                                case "Hired":
                                    Intent intent = new Intent(context, TaskDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("key", item.getId());
                                    bundle.putString("JobOwner", item.getJobOwner());
                                    bundle.putInt("position", position);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                    break;

                                // The doer's payment screen also receives the current status,
                                // since it is shared between the COMPLETED and
                                // PAYMENT_DONE_BY_JOBOWNER states.
                                case "COMPLETED":
                                case "PAYMENT_DONE_BY_JOBOWNER":
                                    String price = item.getPrice();

                                    Intent paymentIntent = new Intent(context, PaymentDoneActivity.class);
                                    paymentIntent.putExtra("rating", item.getRating());
                                    paymentIntent.putExtra("description", item.getDescription());
                                    paymentIntent.putExtra("address", item.getArea());
                                    paymentIntent.putExtra("dateUpdated", Long.toString((long) item.getDateUpdated()));
                                    paymentIntent.putExtra("amount", price);
                                    paymentIntent.putExtra("name", item.getTitle());
                                    paymentIntent.putExtra("job_id", item.getId());
                                    paymentIntent.putExtra("status", item.getStatus());
                                    paymentIntent.putExtra("job_owner_id", item.getJobOwner());
                                    context.startActivity(paymentIntent);
                                    break;
                                // After the poster defers, the doer is sent to the proof
                                // submission screen for this job.
                                case "POSTER_DEFERRED":
                                    Intent proofIntent = new Intent(context, SubmitProofActivity.class);
                                    proofIntent.putExtra("job_id", item.getId());
                                    proofIntent.putExtra("job_owner_id", item.getJobOwner());
                                    context.startActivity(proofIntent);
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                }
            });

            // The applicant count badge always opens the task view screen with the hire request
            // ids. It does not check status or owner, because only the poster's POSTED case ever
            // makes the badge visible.
            viewHolder.statusCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> strings = item.getHireRequests();
                    String hire_id = strings!=null?TextUtils.join(",", strings) : "";
                    Intent taskViewIntent = new Intent(context, TaskViewActivity.class);
                    taskViewIntent.putExtra("job_id", item.getId());
                    taskViewIntent.putExtra("hire_id", hire_id);
                    taskViewIntent.putExtra("JobOwner_id", item.getJobOwner());
                    context.startActivity(taskViewIntent);
                }
            });
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }
    /**
     * Treats a null list as empty. The count includes null spinner entries.
     */
    @Override
    public int getItemCount() {
        return jobs == null ? 0 : jobs.size();
    }
    /**
     * The id is just the position, so it moves whenever a row is inserted or removed above it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Declares no methods. It works only as a type tag, which the scroll listener casts to
     * TaskFragment.JobsFragmentLoadMore to reach the fragment.
     */
    public interface LoadMoreListener {
    }
    /**
     * Holds the spinner from the item_loading layout used for null list entries.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }
    }
    /**
     * Looks up every view once per holder from layout_task_adapter. actionButton is the row
     * container whose tap performs status-based navigation.
     */
    public class JobViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView,addressView, statusView,locationView,priceView, statusCountView,relationView;
        public LinearLayout actionButton,arrowLayout,locationLayout,relationLayout;
        public JobViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            addressView = view.findViewById(R.id.location_address);
            statusView = view.findViewById(R.id.status);
            locationView = view.findViewById(R.id.location);
            priceView = view.findViewById(R.id.price);
            actionButton = view.findViewById(R.id.list);
            statusCountView = view.findViewById(R.id.tv_taskAdapter_statusCount);
            arrowLayout = view.findViewById(R.id.ll_taskAdapter_arrowShap);
            locationLayout = view.findViewById(R.id.ll_taskAdapter_location);
            relationLayout = view.findViewById(R.id.userRelationLayout);
            relationView = view.findViewById(R.id.user_relation);

        }
    }
}
