/*
 * Shows the applicants for the current job and keeps the list fresh by polling. While the fragment
 * is resumed, a java.util.Timer fires RefreshTimerTask every 10 seconds; it posts to this
 * fragment's handler, which calls fetchApplicants. That request reads the job from JobDetailStore
 * and the hired ids from TaskViewActivity, and hands the reply to YourTaskCallback. onPause
 * cancels and clears the timer pair so the next onResume can build a fresh one. The confirm dialog
 * starts accept, cancel-interest and cancel-hire requests, whose callbacks reach back into the
 * public fields here: list, adapter, progress bar, empty view and count listener.
 */
package app.hire.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.image.compress.JobDetailStore;
import app.image.compress.PrefsManager;

import app.jobs.adapter.ApplicantAdapter;

import app.network.ApiClient;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.JobsDetail;
import roz.post.task.earnmoney.ui.task.model.YourTaskModel;
import roz.post.task.earnmoney.view.TaskViewActivity;

public class ApplicantFragment extends Fragment {
    public static final String TAG = ApplicantFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public ApplicantAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public Button retryButton;
    public LinearLayout noConnectionLayout;
    public TextView emptyView;
    public CountListener listener;
    public ProgressBar progressBar;
    public Timer timer;
    public TimerTask timerTask;
    public PrefsManager preferenceHelper;
    /**
     * new Handler() binds to the looper of the thread that builds the fragment; RefreshTimerTask
     * posts here so fetchApplicants leaves the Timer's background thread.
     */
    public final Handler handler = new Handler();
    /**
     * The adapter is built with this list; the cancel callbacks remove entries from it and then
     * call notifyDataSetChanged on adapter.
     */
    public ArrayList<YourTaskModel> taskList = new ArrayList<>();
    public int emptyState = -1;

    @Override
    public void onResume() {
        super.onResume();
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled java.util.Timer cannot be scheduled again, so both references are nulled;
        // startTimer only builds a new pair when both are null.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        Log.d("TAG", "Application Time Stopped");
    }


    public void refreshView() {
        if (listener != null) {
            // Reports -1 to the host before each reload; the cancel callbacks later report 0 or 1
            // depending on whether rows remain.
            listener.onCountChanged(-1);
        }
        // Not attached yet (the job can load before the pager adds this tab): onResume starts the polling.
        if (getActivity() == null) return;
        if (AppUtils.isNetworkAvailable(getActivity())) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (swipeRefresh != null) {
                swipeRefresh.setVisibility(View.VISIBLE);
            }
            if (noConnectionLayout != null) {
                noConnectionLayout.setVisibility(View.GONE);
            }
            // startTimer does nothing while a timer is already running, so this does not force an
            // extra fetch in that case; a new timer's first tick comes after 500 ms.
            startTimer();
        } else {
            // Offline: the list is replaced by the retry layout and no polling is started.
            if (swipeRefresh != null) {
                swipeRefresh.setVisibility(View.GONE);
            }
            if (noConnectionLayout != null) {
                noConnectionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void startTimer() {
        if (timer == null && timerTask == null) {
            //set a new Timer
            timer = new Timer();

            //initialize the TimerTask's job
            timerTask = new RefreshTimerTask(this);
            // First fetch 500 ms after scheduling, then every 10000 ms (10 seconds) with fixed
            // delay until onPause cancels it.
            timer.schedule(timerTask, 500, 10000);
            Log.d("TAG", "Application Timer Started");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applicant, container, false);
        recyclerView = view.findViewById(R.id.rv_transactionFrag);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // requireNonNull throws at once if onCreateView runs without a context, rather than
        // failing later inside DividerItemDecoration.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(getContext().getDrawable(R.drawable.recycleview_divider)));
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new ApplicantAdapter(this, getActivity(), taskList);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefresh = view.findViewById(R.id.sw_refresh_transactionFrag);
        noConnectionLayout = view.findViewById(R.id.ll_connection);
        retryButton = view.findViewById(R.id.btn_reload);
        emptyView = view.findViewById(R.id.no_content);
        progressBar = view.findViewById(R.id.progressBar);
        // Hidden at first; refreshView, the dialog actions and their callbacks toggle it.
        progressBar.setVisibility(View.GONE);
        retryButton.setOnClickListener(new ReloadClickListener(this));
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies the stored user id that fetchApplicants sends with each poll.
        preferenceHelper = PrefsManager.getInstance(getContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity implements CountListener.
        listener = (CountListener) context;
    }

    /**
     * Returns silently when the activity is unusable, the network is down, or no job detail is stored. A
     * timer tick therefore makes no request in those cases.
     */
    public static void fetchApplicants(ApplicantFragment fragment) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.getActivity().isDestroyed()) {
            return;
        }
        if (!AppUtils.isNetworkAvailable(Objects.requireNonNull(fragment.getActivity()))) {
            return;
        }
        JobsDetail mJobDetail = JobDetailStore.getInstance().jobDetail;
        // Falls back to an empty user id when none is stored; the request is still sent.
        String userId = fragment.preferenceHelper.prefs.getString("userid", "");
        if (mJobDetail != null) {
            // Hired ids go as one comma-joined string, e.g. ids "7" and "9" become "7,9"; a null
            // hireIds sends an empty string.
            String inIds = TaskViewActivity.hireIds != null ? TextUtils.join(",", TaskViewActivity.hireIds) : "";
            // When no job detail is stored nothing is enqueued and the list keeps its current
            // rows.
            ApiClient.createForServer(101)
                    .getApiService().getInterestedUsers(mJobDetail.getId(), inIds, mJobDetail.getLocation(), userId)
                    .enqueue(new YourTaskCallback(fragment));
        }
    }

    /**
     * type picks the action: 1 cancels the applicant's interest, 2 accepts the applicant, 3
     * cancels the hire. jobId is the id sent with the request, and position is the row the cancel
     * callbacks remove. Any other type shows the layout's own texts, and its okay button only
     * closes the dialog.
     */
    public void showConfirmDialog(final int type, final String jobId, final int position) {
        //instantiate custom dialog
        View dView = getLayoutInflater().inflate(R.layout.custom_dailog_box, null);

        //initialize the variables from layout file
        Button okayButton = dView.findViewById(R.id.btn_alertokay);
        Button cancelButton = dView.findViewById(R.id.btn_alertcancel);
        TextView txtdialogTitle = dView.findViewById(R.id.custom_dialog_exit);
        TextView txtdialogSubTitle = dView.findViewById(R.id.custom_dialog_title);
        if (type == 1) {
            txtdialogTitle.setText(R.string.cancel_applicant);
            txtdialogSubTitle.setText(R.string.cancel_applicant_desc);
        } else if (type == 2) {
            txtdialogTitle.setText(R.string.start_task);
            txtdialogSubTitle.setText(R.string.start_task_desc);
        } else if (type == 3) {
            txtdialogTitle.setText(R.string.cancel_hire);
            txtdialogSubTitle.setText(R.string.cancel_hire_desc);
        }

        //instantiate the alertdialog builder with the custom dialog layout
        AlertDialog.Builder dBuilder = new AlertDialog.Builder(getActivity());
        dBuilder.setView(dView);
        // Not cancelable, so only the two buttons below can close the dialog.
        dBuilder.setCancelable(false);
        final AlertDialog dialog = dBuilder.create();
        dialog.getWindow().setLayout(250, 500);

        //set the button click listeners

        okayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Action to perform when the okay button is clicked
                if (type == 2) {
                    //Accept the applicant
                    progressBar.setVisibility(View.VISIBLE);
                    // TaskViewActivity.jobId goes first and the jobId argument second; on success
                    // the callback finishes the activity.
                    ApiClient.createForServer(2).getApiService()
                            .assignJob(TaskViewActivity.jobId, jobId)
                            .enqueue(new AcceptApplicantCallback(ApplicantFragment.this));
                } else if (type == 1) {
                    //Cancel the applicant
                    progressBar.setVisibility(View.VISIBLE);
                    // position travels with the callback so the row is removed only once the
                    // server agrees.
                    ApiClient.createForServer(2).getApiService()
                            .cancelInterest(TaskViewActivity.jobId, jobId)
                            .enqueue(new CancelInterestCallback(ApplicantFragment.this, position));
                } else if (type == 3) {
                    //Cancel the hire
                    progressBar.setVisibility(View.VISIBLE);
                    // CancelHireCallback also gets jobId so it can drop it from
                    // TaskViewActivity.hireIds, which fetchApplicants sends on every poll.
                    ApiClient.createForServer(2).getApiService()
                            .cancelHire(TaskViewActivity.jobId, jobId)
                            .enqueue(new CancelHireCallback(ApplicantFragment.this, jobId, position));
                }
                // Dismissed right after enqueueing; the outcome is reported by the callback's
                // toast, not by the dialog.
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Action to perform when the cancel button is clicked
                dialog.dismiss();
            }
        });
        //show dialog on screen
        dialog.show();
    }

}
