/*
 * Lists posted tasks for ProfileActivity.hireId ten at a time. onCreateView wires up the list, the
 * retry button (RetryClickListener), swipe refresh (PastTaskRefreshListener) and paging
 * (PastTaskLoadMoreListener), then checks the connection and loads page 0. loadTasks replaces the
 * list with its reply, while load-more requests advance currentPage and LoadMoreCallback appends
 * their results. Refresh and retry therefore reset currentPage to 0. The fields are public because
 * those helper classes read and write them.
 */
package app.hire.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import app.network.ApiClient;

import java.util.ArrayList;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.PostedTaskModel;
import roz.post.task.earnmoney.view.ProfileActivity;

public class PastTaskFragment extends Fragment {
    public static final String TAG = PostedTaskFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public PostedTaskAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public Button retryButton;
    public LinearLayout noConnectionLayout;
    public ArrayList<PostedTaskModel> tasks = new ArrayList<>();
    /**
     * Last page requested; PastTaskLoadMoreListener pre-increments it, so the first load-more asks
     * for page 1.
     */
    public int currentPage = 0;
    public boolean enableActions = true;

    /**
     * The flag takes effect only when set before onCreateView, which hands it to the adapter.
     */
    public PastTaskFragment(boolean enableActions) {
        this.enableActions = enableActions;
    }

    // For the system's re-creation of the fragment; enableActions then keeps its default.
    public PastTaskFragment() {
    }

    /**
     * Online: shows the list and loads page 0. Offline: hides the list and the progress bar and
     * shows the retry layout. RetryClickListener calls this after resetting currentPage.
     */
    public void updateConnectionState() {
        if (AppUtils.isNetworkAvailable(getActivity())) {
            swipeRefresh.setVisibility(View.VISIBLE);
            noConnectionLayout.setVisibility(View.GONE);
            loadTasks(0);
        } else {
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.GONE);
            noConnectionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_past_task, container, false);
        recyclerView = view.findViewById(R.id.rv_postedTaskFrag);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PostedTaskAdapter(recyclerView, getActivity(), tasks, enableActions);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        swipeRefresh = view.findViewById(R.id.sw_refresh_postedTaskFrag);
        progressBar = view.findViewById(R.id.progressBar);
        noConnectionLayout = view.findViewById(R.id.ll_connection);
        retryButton = view.findViewById(R.id.btn_reload);
        retryButton.setOnClickListener(new RetryClickListener(this));
        swipeRefresh.setOnRefreshListener(new PastTaskRefreshListener(this));
        // Runs before adapter.listener is set below; Retrofit delivers the page-0 reply later
        // through the enqueued callback.
        updateConnectionState();
        PastTaskLoadMoreListener listener = new PastTaskLoadMoreListener(this);
        adapter.listener = listener;
        return view;
    }

    public void loadTasks(int page) {
        // Returns without showing the progress bar when the activity is null, finishing or destroyed, or
        // when there is no network.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || !AppUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Read only for the log line below; the request itself does not pass it.
        String token = PrefsManager.getInstance(getContext()).prefs.getString("token", "");
        // Only log whether a session token exists, never its value
        Log.d(TAG, "session Token : " + (TextUtils.isEmpty(token) ? "empty" : "present"));
        // The page size is sent as the string "10".
        retrofit2.Call<ArrayList<PostedTaskModel>> call = ApiClient.createForServer(2).getApiService().getPostedJobs(ProfileActivity.hireId, page, "10");
        call.enqueue(new retrofit2.Callback<ArrayList<PostedTaskModel>>() {
            @Override
            public void onResponse(retrofit2.Call<ArrayList<PostedTaskModel>> call, retrofit2.Response<ArrayList<PostedTaskModel>> response) {
                // The list is cleared before the status is checked, so an error reply leaves it
                // empty rather than showing the old rows.
                progressBar.setVisibility(View.GONE);
                tasks.clear();
                adapter.notifyDataSetChanged();
                if (response.isSuccessful()) {

                    // A successful reply becomes the whole list; e.g. a page-2 reply here would
                    // replace the rows of pages 0 and 1, not follow them.
                    if (response.body().size() > 0) {
                        tasks.addAll(response.body());
                        adapter.notifyDataSetChanged();
                    } else if (getActivity() != null) {
                        // An empty page leaves the list empty and shows a toast.
                        Toast.makeText(getActivity(), " No Data", Toast.LENGTH_LONG).show();
                    }
                } else {
                    System.out.println("errorBody = " + response.errorBody());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ArrayList<PostedTaskModel>> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_LONG).show();
                }
                // A network failure keeps the current rows, unlike an error status, which has
                // already cleared them.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

}
