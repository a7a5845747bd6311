/*
 * Shows the current user's posted tasks in a swipe-refreshable list that is loaded from the
 * server. onCreate gets the preferences. onCreateView wires the list, the reload button, the swipe
 * refresh and the paging listener, then checks connectivity, which loads page 0 when online.
 * loadTasks replaces the whole tasks list with the answer, while PostedTaskPageCallback appends
 * later pages to it. The tasks list is passed to the adapter, and each change to it is followed by
 * a notify call.
 */
package app.hire.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.image.compress.PrefsManager;
import app.jobs.adapter.PostedTaskAdapter;
import common.util.CallbackUtils;

import java.util.ArrayList;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.PostedTaskModel;

public class PostedTaskFragment extends Fragment {
    public static final String TAG = PostedTaskFragment.class.getSimpleName();
    /**
     * This static flag is shared by all instances. Setting it to 1 makes the next onStart reload
     * page 0, and onStart then resets it to 0.
     */
    public static int reloadPending = 0;
    public LinearLayout connectionLayout;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView taskList;
    public PostedTaskAdapter adapter;
    public Button reloadButton;
    public PrefsManager prefs;
    /**
     * Backing list handed to the adapter. A first-page load clears and refills it; the paging
     * callback removes its last row and appends the new items.
     */
    public ArrayList<PostedTaskModel> tasks = new ArrayList<>();
    /**
     * Reset to 0 in onStart, but loadTasks takes its page as an argument and does not read this
     * field.
     */
    public int currentPage = 0;

    @Override
    public void onStart() {
        super.onStart();
        // Reload the first page once when a reload has been requested.
        if (reloadPending == 1) {
            currentPage = 0;
            loadTasks(0);
            // Clearing the flag after starting the load makes later onStart calls skip the reload
            // until the flag is set to 1 again.
            reloadPending = 0;
        }
    }

    /**
     * Shows the list and loads page 0 when a network is available. Otherwise it hides the spinner
     * and the list and shows the connection layout with its reload button.
     */
    public void refreshConnectionView() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            swipeRefresh.setVisibility(View.VISIBLE);
            connectionLayout.setVisibility(View.GONE);
            loadTasks(0);
        } else {
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.GONE);
            connectionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_posted_task, container, false);
        taskList = view.findViewById(R.id.rv_postedTaskFrag);
        taskList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the same tasks list that loadTasks and PostedTaskPageCallback
        // change, and those changes reach the screen through notify calls.
        adapter = new PostedTaskAdapter(taskList, getActivity(), tasks, true);
        taskList.setAdapter(adapter);
        taskList.setHasFixedSize(true);
        taskList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        swipeRefresh = view.findViewById(R.id.sw_refresh_postedTaskFrag);
        progressBar = view.findViewById(R.id.progressbar_rv_single);
        connectionLayout = view.findViewById(R.id.ll_connection);
        reloadButton = view.findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(new ResetClickListener(this));
        swipeRefresh.setOnRefreshListener(new ContentRefreshListener(this));
        // This runs only after every view field has been found, because refreshConnectionView and
        // loadTasks use progressBar, swipeRefresh and connectionLayout.
        refreshConnectionView();
        adapter.listener = new PostedTaskPagingListener(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs must be set here, before onCreateView triggers loadTasks, which reads the stored
        // user id from it.
        prefs = PrefsManager.getInstance(getContext());
    }

    public void loadTasks(final int page) {
        // When offline, loadTasks returns without a request and leaves the list and the spinner as
        // they are.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            // Asks for the given page for the user id stored under "userid" (an empty string if
            // none), with "10" as the last argument.
            CallbackUtils.createService(progressBar, View.VISIBLE, 2)
                    .getPostedJobs(prefs.prefs.getString("userid", ""), page, "10")
                    .enqueue(new retrofit2.Callback<ArrayList<PostedTaskModel>>() {
                @Override
                public void onFailure(retrofit2.Call<ArrayList<PostedTaskModel>> call, Throwable t) {
                    CallbackUtils.logFailure(t, CallbackUtils.newBuilder("onFailure: "), PostedTaskFragment.TAG);
                    // The activity check skips the toast once the fragment is detached;
                    // progressBar is hidden either way.
                    if (getActivity() != null) {
                        Toast.makeText(PostedTaskFragment.this.getActivity(), "Server Error", Toast.LENGTH_LONG)
                            .show();
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(retrofit2.Call<ArrayList<PostedTaskModel>> call, retrofit2.Response<ArrayList<PostedTaskModel>> response) {
                    progressBar.setVisibility(View.GONE);
                    // The list is cleared before the answer is checked, so any response, including
                    // an error or a 401, leaves it empty. Only a successful non-empty body refills
                    // it.
                    tasks.clear();
                    adapter.notifyDataSetChanged();
                    if (response.isSuccessful()) {
                        if (response.body().size() > 0) {
                            tasks.addAll(response.body());
                            adapter.notifyDataSetChanged();
                        } else if (getContext() != null) {
                            Toast.makeText(getContext().getApplicationContext(), " No Data Available", Toast.LENGTH_LONG).show();
                        }
                    } else if (response.code() == 401) {
                        CallbackUtils.logAppended(CallbackUtils.newBuilder("Response code : "), response.code(), PostedTaskFragment.TAG);
                        AppUtils.handleUnauthorized(requireActivity());
                    } else {
                        CallbackUtils.printValue(CallbackUtils.newBuilder("errorBody = "), response.errorBody(), System.out);
                    }
                }
            });
        }
    }
}
