/*
 * Shows a paged list of nearby jobs from the server, using the user id and stored location from
 * PrefsManager plus an optional search query, and lets the user log interest in a job. The job
 * list and its adapter are static, so every instance works on one list; fetchJobs refills it,
 * collectJobIds derives the parallel jobIds and jobRelations lists from it, and pollJobStatus
 * sends those ids back in a single request. A Timer started in onResume runs TaskRefreshTimerTask
 * every 10 seconds until onPause cancels it. Setup follows lifecycle order: onCreate loads prefs,
 * onCreateView builds the views and adapter, and onActivityCreated creates the id lists and starts
 * the first load.
 */
package app.hire.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import app.jobs.adapter.FilterAdapter;
import app.jobs.adapter.JobListAdapter;
import app.image.compress.PrefsManager;
import app.network.ApiClient;
import app.network.ApiService;
import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.Job;
import roz.post.task.earnmoney.view.AddTaskActivity;
import roz.post.task.earnmoney.view.MainActivity;

public class TaskFragment extends Fragment {

    public static final String TAG = MainActivity.class.getSimpleName();

    public RecyclerView taskList;
    public LinearLayout filterLayout;
    public FrameLayout postedTaskLayout;
    public SwipeRefreshLayout swipeContainer;
    /**
     * Static like jobs, so each new instance's onCreateView replaces it and the callbacks of any
     * instance notify the adapter built last.
     */
    public static JobListAdapter jobAdapter;
    public FilterAdapter filterAdapter;
    /**
     * One list shared by all instances and by collectJobIds; fetchJobs, applyJob and search submit
     * change it in place rather than replacing it.
     */
    public static List<Job> jobs = new ArrayList<>();
    public RelativeLayout filterPanel;
    public RecyclerView filterList;

    public TextView errorMessage;
    public ProgressBar progressBar;
    public LinearLayout connectionLayout;
    public Button reloadButton;
    /**
     * Set by fetchJobs only when a request is actually sent; reset to 0 by reload and swipe
     * refresh.
     */
    public int page = 0;
    public Button applyButton;
    public MaterialButton addPostButton;
    public SearchView searchView;
    /**
     * Sent with every fetch; set on search submit and cleared by swipe refresh and by collapsing
     * the search view.
     */
    public String query = "";
    /**
     * Read by onActivityResult to resume applyJob when request code 1000 returns RESULT_OK.
     */
    public String pendingJobId;
    public int pendingPosition;
    public MainActivity mainActivity;
    /**
     * Static flag: when 1, the next onResume fetches page 0 at once, resets it to 0 and delays the
     * first poll to 10 seconds.
     */
    public static int refreshOnResume = 0;

    /**
     * Parallel lists in which index i of each belongs to the same job; null until
     * onActivityCreated, so fetchJobs and collectJobIds must not run before it, while
     * pollJobStatus checks jobIds for null.
     */
    public ArrayList<String> jobIds, jobRelations;

    public TaskFragment() {
        //empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("TAG", "onCreateView");

        View view = inflater.inflate(R.layout.frag_task, container, false);

        //posted tasks
        taskList = view.findViewById(R.id.rv_TaskFragment);
        taskList.setHasFixedSize(true);
        taskList.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskList.setItemAnimator(new DefaultItemAnimator());
        // requireNonNull turns a detached fragment's null context, or a missing divider drawable,
        // into an immediate NullPointerException.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Objects.requireNonNull(getContext()),
                LinearLayout.VERTICAL);
        Drawable verticalDivider = getContext().getDrawable(R.drawable.recycleview_divider);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(verticalDivider));
        taskList.addItemDecoration(dividerItemDecoration);
        // The adapter is given this fragment and the static jobs list.
        jobAdapter = new JobListAdapter(this, taskList, Objects.requireNonNull(getActivity()), jobs);
        taskList.setAdapter(jobAdapter);

        errorMessage = view.findViewById(R.id.tv_fragmentTask_errorMsg);
        progressBar = view.findViewById(R.id.progressBar);
        // INVISIBLE keeps the bar's space in the layout, unlike the GONE used everywhere else.
        progressBar.setVisibility(View.INVISIBLE);
        connectionLayout = view.findViewById(R.id.ll_connection);
        filterLayout = view.findViewById(R.id.ll_taskFragment_filter);
        reloadButton = view.findViewById(R.id.btn_reload);
        addPostButton = view.findViewById(R.id.btn_TaskFragment_addPost);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps page in step with reloadTasks, which always fetches page 0.
                page = 0;
                reloadTasks();
            }
        });

        // Swipe to Refresh
        swipeContainer = view.findViewById(R.id.swipeContainer);
        swipeContainer.setColorSchemeResources(android.R.color.holo_red_dark);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                query = ""; /*clear the search query before reloading*/
                page = 0;
                // The swipe spinner stops at once; fetchJobs shows progressBar while its request
                // runs.
                swipeContainer.setRefreshing(false);
                fetchJobs(page);
            }
        });

        addPostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddTaskActivity.class);
                startActivity(intent, null);
            }
        });


        jobAdapter.loadMoreListener = new JobsFragmentLoadMore(this);

        /*filter panel functionality*/

        postedTaskLayout = view.findViewById(R.id.fl_taskFragment_postedTask);

        filterPanel = view.findViewById(R.id.rlFilter);
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the filter hides the posted-task list and shows the panel;
                // CloseFilterClickListener on the apply button reverses both.
                postedTaskLayout.setVisibility(View.GONE);
                filterPanel.setVisibility(View.VISIBLE);

                // view here is the root inflated in onCreateView, captured by this listener, since
                // the click parameter is v; the button and list are looked up and a new
                // FilterAdapter built on every click.
                applyButton = view.findViewById(R.id.btn_apply);

                //filter panel
                filterList = view.findViewById(R.id.rv_recyclerView);
                filterList.setLayoutManager(new LinearLayoutManager(getActivity()));

                filterAdapter = new FilterAdapter(getActivity());
                filterList.setAdapter(filterAdapter);
                filterList.setHasFixedSize(true);
                filterList.setItemAnimator(new DefaultItemAnimator());

                applyButton.setOnClickListener(new CloseFilterClickListener(TaskFragment.this));
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs must be set here, before onActivityCreated calls reloadTasks, which reads
        // prefs.prefs.
        prefs = PrefsManager.getInstance(getContext());/*to initialize the data from the shared preference prefs*/
        // Without this, onCreateOptionsMenu is not called and no search item appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the flag set, page 0 is fetched now and the first poll waits 10 seconds; otherwise
        // the first poll comes after 5 seconds. Both then repeat every 10 seconds.
        if (refreshOnResume == 1) {
            fetchJobs(0);
            refreshOnResume = 0;
            startAutoRefresh(10000);
        } else {
            startAutoRefresh(5000);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled java.util.Timer cannot schedule again, so both are cancelled and nulled here
        // and onResume always builds a new pair through startAutoRefresh.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Fetches page 0 only with a connection and a stored location; a missing location just hides
     * the progress bar. In every case the list container is shown and connectionLayout hidden.
     */
    public void reloadTasks() {

        if (AppUtils.isNetworkAvailable(getActivity())) {
            if (TextUtils.isEmpty(prefs.prefs.getString("user_location", ""))) {
                progressBar.setVisibility(View.GONE);
            } else {
                // mainActivity is set in onActivityCreated, so this must run after it; with GPS
                // off the user is warned but the fetch still uses the stored location.
                if (!mainActivity.locationHelper.gpsEnabled){
                    Toast.makeText(getContext(),
                            "Enable location service to see latest update of nearby tasks.",
                            Toast.LENGTH_LONG).show();
                }
                fetchJobs(0);
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }
        swipeContainer.setVisibility(View.VISIBLE);
        connectionLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces jobs with one page of nearby jobs. It reads prefs and jobIds, so it works only
     * after onCreate and onActivityCreated; without a connection it does nothing.
     */
    public void fetchJobs(int pageNumber) {

            if (AppUtils.isNetworkAvailable(getActivity())) {

                progressBar.setVisibility(View.VISIBLE);
                final ApiService apiService = ApiClient.createForServer(2).getApiService();
                // With no stored location no request is sent and page keeps its old value.
                if (TextUtils.isEmpty(prefs.prefs.getString("user_location", ""))) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Location required to see nearby tasks.", Toast.LENGTH_SHORT).show();
                } else {
                page = pageNumber;
                // jobIds goes out comma-joined, so ids a and b become "a,b" and an empty list
                // becomes "", alongside the user id, page, stored location and query.
                final retrofit2.Call<List<Job>> jobRequestCall = apiService
                        .searchJobsNearby(
                                prefs.prefs.getString("userid", ""),
                                pageNumber,
                                "10",
                                prefs.prefs.getString("user_location", ""),
                                "10000",
                                query,
                                TextUtils.join(",", jobIds));
                jobRequestCall.enqueue(new retrofit2.Callback<List<Job>>() {
                    @Override
                    public void onFailure(@NonNull retrofit2.Call<List<Job>> call, @NonNull Throwable t) {
                        Log.e(TAG, "onFailure: " + t.getMessage());
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Server Error", Toast.LENGTH_LONG).show();
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(@NonNull retrofit2.Call<List<Job>> call, @NonNull retrofit2.Response<List<Job>> response) {
                        progressBar.setVisibility(View.GONE);
                        // jobs is emptied before the status is checked, so whatever page was
                        // requested the list then holds only this response, and after a 401 or
                        // other error it is empty; the notify at the end redraws it in every
                        // branch.
                        jobs.clear();
                        if (response.isSuccessful()) {
                            if (response.body().size() > 0) {
                                errorMessage.setVisibility(View.GONE);
                                /*update the jobModel data*/
                                jobs.addAll(response.body());

                                jobAdapter.notifyDataSetChanged();
                                // Rebuilt only when the page has items, so the id lists follow the
                                // jobs now on screen.
                                collectJobIds(TaskFragment.this);
                            } else {
                                jobAdapter.notifyDataSetChanged();
                                errorMessage.setVisibility(View.VISIBLE);
                            }
                        } else if (response.code() == 401) {
                            Log.d(TAG, "Response code : " + response.code());
                            AppUtils.handleUnauthorized(getActivity());
                        } else {
                            System.out.println("errorBody = " + response.errorBody());
                            // AppUtils.parseErrorBody turns the error body into text, shown only
                            // while the fragment has a context.
                            String errorBody = AppUtils.parseErrorBody(response.errorBody());
                            if (getContext() != null) {
                                AppUtils.showToast(getContext().getApplicationContext(), errorBody);
                            }
                        }
                        jobAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public final Handler handler = new Handler();
    public PrefsManager prefs;
    public Timer refreshTimer;
    public TimerTask refreshTask;

    /**
     * Each call makes a new Timer whose background thread runs TaskRefreshTimerTask after first
     * milliseconds and then every 10000 ms; the fields are simply overwritten, so onPause is what
     * stops a running timer.
     */
    public final void startAutoRefresh(int first) {
        refreshTimer = new Timer();
        refreshTask = new TaskRefreshTimerTask(this);
        refreshTimer.schedule(refreshTask, first, 10000);
    }

    /**
     * Static and given the fragment explicitly; nothing is sent unless the activity is alive,
     * there is a connection and jobIds exists. Ids and relations are joined in the same order, so
     * their positions match, and JobPollCallback handles the reply.
     */
    public static void pollJobStatus(final TaskFragment fragment) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
            if (AppUtils.isNetworkAvailable(fragment.getActivity()) && fragment.jobIds != null) {
                ApiService apiService = ApiClient.createForServer(2)
                        .getApiService();
                retrofit2.Call<List<Job>> call = apiService.getJobsByIds(
                        fragment.prefs.prefs.getString("userid",""),
                        TextUtils.join(",", fragment.jobIds),
                        fragment.prefs.prefs.getString("user_location", ""),
                        TextUtils.join(",", fragment.jobRelations));
                call.enqueue(new JobPollCallback(fragment));
            }
        }
    }

    /**
     * Example: statuses APPLY, APPLIED, null and apply yield one entry, the APPLIED job, since
     * null entries, null statuses and APPLY in any letter case are skipped.
     */
    public static void collectJobIds(TaskFragment fragment) {
        // Both lists are cleared first, so each call fully rebuilds them from the static jobs
        // list.
        fragment.jobIds.clear();
        fragment.jobRelations.clear();
        for (int i = 0; i < jobs.size(); i++) {
            if (jobs.get(i) == null) continue;
            if ((jobs.get(i).getStatus() != null) &&
                    (!jobs.get(i).getStatus().equalsIgnoreCase("APPLY"))) {
                Job job = jobs.get(i);
                fragment.jobIds.add(job.getId());
                fragment.jobRelations.add(job.getRelation());
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("TAG", "onActivityCreated");
        // The cast throws ClassCastException unless the host is MainActivity; reloadTasks and
        // onCreateOptionsMenu depend on it.
        mainActivity = (MainActivity) getActivity();
        // Created before reloadTasks below, because fetchJobs joins jobIds.
        jobIds = new ArrayList<>();
        jobRelations = new ArrayList<>();
        // When permission is missing it is requested, but reloadTasks still runs now with whatever
        // location is already stored.
        if (mainActivity.locationHelper.hasLocationPermission()) {
            mainActivity.locationHelper.startLocationUpdates();
        } else {
            mainActivity.locationHelper.requestLocationPermission();
        }
        reloadTasks();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request 1000 with RESULT_OK resumes the pending apply; TextUtils.isEmpty also
        // treats a null pendingJobId as empty.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (!TextUtils.isEmpty(pendingJobId)) {
                    applyJob(pendingJobId, pendingPosition);
                }
            }
        }
    }

    /**
     * Logs the user's interest in jobId; positionInAdapter is an index into the static jobs list,
     * checked against its size only when the reply comes back.
     */
    public void applyJob(String jobId, int positionInAdapter) {
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.createForServer(2).getApiService()
                .logInterest(jobId, prefs.prefs.getString("userid", ""))
                .enqueue(new retrofit2.Callback<com.google.gson.JsonObject>() {
                    @Override
                    public void onFailure(@NonNull retrofit2.Call<com.google.gson.JsonObject> call, @NonNull Throwable t) {
                        Log.e(TAG, "onFailure: " + t.getMessage());
                        if (getContext() != null) {
                            Toast.makeText(getContext().getApplicationContext(),
                                    "Server Error", Toast.LENGTH_LONG).show();

                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(@NonNull retrofit2.Call<com.google.gson.JsonObject> call,
                                  @NonNull retrofit2.Response<com.google.gson.JsonObject> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            // If the list has shrunk since the click, nothing is updated and no
                            // toast is shown.
                            if (jobs.size() > positionInAdapter) {
                                Job job = jobs.get(positionInAdapter);
                                job.setStatus("APPLIED");
                                // indexOf returns the first element equal to job, and job came
                                // from the list, so idx lies at or before positionInAdapter.
                                // Example: jobs A, B, C with position 2 become C, A, B, with C
                                // marked APPLIED.
                                int idx = jobs.indexOf(job);
                                if (idx < jobs.size()) {
                                    jobs.remove(idx);
                                    jobs.add(0, job);
                                    jobAdapter.notifyDataSetChanged();
                                }
                                // APPLIED does not match APPLY, so the moved job now joins jobIds
                                // and is polled.
                                collectJobIds(TaskFragment.this);
                                if (getContext() != null) {
                                    Toast.makeText(getContext().getApplicationContext(),
                                            "Interest Submitted", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else if (response.code() == 401) {
                            Log.d(TAG, "Response code : " + response.code());
                            AppUtils.handleUnauthorized(getActivity());
                        } else {
                            System.out.println("errorBody = " + response.errorBody());
                            try {
                                if (response.errorBody() != null) {
                                    String errorBody = response.errorBody().string();
                                    // Expects a JSON object with a string message field; any other
                                    // shape throws a RuntimeException handled below.
                                    String errorMessage = com.google.gson.JsonParser.parseString(errorBody).getAsJsonObject().get("message").getAsString();
                                    if (getContext() != null) {
                                        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
                                    }
                                } else if (getContext() != null) {
                                    Toast.makeText(getContext(),
                                            "Error in interest submission.",
                                            Toast.LENGTH_LONG).show();
                                }
                            } catch (IOException e) {
                                // A read failure only prints the stack trace; the user sees no
                                // message.
                                e.printStackTrace();
                            } catch (RuntimeException notAMessage) {
                                // A body that is not {"message": ...}, such as an HTML error page.
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), "Error in interest submission.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.task_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The SearchView is built with the action bar's themed context; this cast also assumes
        // MainActivity.
        Context context = ((MainActivity) getActivity()).getSupportActionBar().getThemedContext();
        searchView = new SearchView(context);
        searchView.requestFocus();
        searchView.setQueryHint("search");
        // Shown in the bar when there is room and expanded into the SearchView when tapped.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setActionView(searchView);
        MenuItem.OnActionExpandListener expandListener = new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                searchView.requestFocus();
                searchView.onActionViewExpanded();
                return true;
            }
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing clears the query but does not fetch again, so the searched results
                // stay until the next fetch.
                query = "";
                searchView.setQuery("", false);
                searchView.clearFocus();
                return true;
            }
        };
        searchItem.setOnActionExpandListener(expandListener);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String q) {
                // Sets query, empties the list at once and fetches page 0 with it; returning false
                // leaves the SearchView's default submit handling in place.
                query = q;

                jobs.clear();
                jobAdapter.notifyDataSetChanged();
                fetchJobs(0);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String q) {
                // Typing alone never starts a search.
                return false;
            }
        });
    }

    /** The load-more listener JobListAdapter casts to: it reaches this fragment's jobs and page. */
    public static class JobsFragmentLoadMore implements JobListAdapter.LoadMoreListener {
        public final TaskFragment taskFragment;

        public JobsFragmentLoadMore(TaskFragment taskFragment) {
            this.taskFragment = taskFragment;
        }
    }
}
