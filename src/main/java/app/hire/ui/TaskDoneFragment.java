/*
 * Lists the tasks one user has done, fetched from the server for the user id given to the
 * constructor and shown through a TransactionHistoryAdapter over taskDoneItems. onCreateView wires
 * the views, hands reload and swipe-refresh to their listener classes, and loads the first page
 * through reloadTasks; later pages go through the adapter's load-more listener. reloadTasks
 * chooses between the list and the no-connection layout, and fetchTaskDone replaces the whole list
 * with the page it receives.
 */
package app.hire.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.jobs.adapter.TransactionHistoryAdapter;
import app.network.ApiClient;
import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.TaskDoneModel;

/**
 * The lint suppression covers the two-argument constructor at the bottom of the class.
 */
@SuppressLint("ValidFragment")
public class TaskDoneFragment extends Fragment {

    public final static String TAG = TaskDoneFragment.class.getSimpleName();

    public RecyclerView taskList;

    public TransactionHistoryAdapter taskDoneAdapter;
    /**
     * The adapter is built over this list in onCreateView; the code changes it in place and then
     * notifies the adapter.
     */
    public ArrayList<TaskDoneModel> taskDoneItems = new ArrayList<>();

    public int page = 0;
    /**
     * Empty until the two-argument constructor sets it; sent as the user id of each request.
     */
    public String userId = "";

    public SwipeRefreshLayout swipeContainer;
    public ProgressBar progressBar;
    public LinearLayout connectionLayout;
    public Button reloadButton;
    /**
     * Passed to the adapter when it is built in onCreateView.
     */
    public boolean isEditable = false;

    public TaskDoneFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_task_done, container, false);

        // Initialization
        taskList = view.findViewById(R.id.rv_taskDoneFrag);
        taskList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Set Adapter
        taskDoneAdapter = new TransactionHistoryAdapter(taskList, getActivity(), taskDoneItems, isEditable);
        taskList.setAdapter(taskDoneAdapter);
        taskList.setHasFixedSize(true);
        taskList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        swipeContainer = view.findViewById(R.id.sw_refresh_taskDoneFrag);
        progressBar = view.findViewById(R.id.progressBar);
        connectionLayout = view.findViewById(R.id.ll_connection);
        reloadButton = view.findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(new TaskDoneReloadClickListener(this));

        //Refresh the layout on swipe
        swipeContainer.setOnRefreshListener(new TaskDoneRefreshListener(this));

        // Runs before loadMoreListener is set below; the request is asynchronous, so its response
        // arrives only after onCreateView has returned and the listener is in place.
        reloadTasks();

        // Load more items as user scrolls the list
        taskDoneAdapter.loadMoreListener = new TaskDoneLoadMoreListener(this);

        return view;
    }

    public void reloadTasks() {

        // With a connection the list container is shown and page 0 is fetched; without one the
        // spinner and list are hidden and connectionLayout is shown instead.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            swipeContainer.setVisibility(View.VISIBLE);
            connectionLayout.setVisibility(View.GONE);

            fetchTaskDone(0);
        } else {
            progressBar.setVisibility(View.GONE);
            swipeContainer.setVisibility(View.GONE);
            connectionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces taskDoneItems with the requested page of the user's done tasks; without a
     * connection it does nothing and leaves the progress bar as it was.
     */
    public void fetchTaskDone(int pageNumber) {

        if (AppUtils.isNetworkAvailable(getActivity())) {

            progressBar.setVisibility(View.VISIBLE);
            final retrofit2.Call<ArrayList<TaskDoneModel>> taskDoneCall = ApiClient
                    .createForServer(2).getApiService()
                    .getTasksDone(userId, pageNumber, "10");
            // Retrofit on Android delivers these callbacks on the main thread, so views and the
            // list are touched directly.
            taskDoneCall.enqueue(new retrofit2.Callback<ArrayList<TaskDoneModel>>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<ArrayList<TaskDoneModel>> call,
                              @NonNull retrofit2.Response<ArrayList<TaskDoneModel>> response) {
                    progressBar.setVisibility(View.GONE);
                    // The list is emptied and redrawn before the status is checked, so a 401 or
                    // other error response also leaves it empty.
                    taskDoneItems.clear();
                    taskDoneAdapter.notifyDataSetChanged();
                    if (response.isSuccessful()) {
                        // An empty page only logs, and the list stays empty.
                        if (response.body().size() > 0) {
                            taskDoneItems.addAll(response.body());
                            taskDoneAdapter.notifyDataSetChanged();
                        } else {
                            Log.d(TAG, "No Task done data available!");
                        }
                    } else if (response.code() == 401) {
                        Log.d(TAG, "Response code : " + response.code());
                        // requireActivity throws IllegalStateException if the fragment is no
                        // longer attached when the response arrives.
                        AppUtils.handleUnauthorized(requireActivity());
                    } else {
                        System.out.println("errorBody = " + response.errorBody());
                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<ArrayList<TaskDoneModel>> call, @NonNull Throwable t) {
                    Log.e("TAG", "onFailure: " + t.getMessage());
                    // getContext is null once the fragment is detached, so the toast is skipped
                    // then; the progress bar is hidden in either case.
                    if (getContext() != null) {
                        Toast.makeText(getContext().getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                    }
                    progressBar.setVisibility(View.GONE);
                }
            });

        }
    }

    @SuppressLint("ValidFragment")
    public TaskDoneFragment(String id, boolean editable) {
        // Kept only in fields, not in an arguments Bundle, so an instance the framework rebuilds
        // through the empty constructor has userId "" and isEditable false.
        userId = id;
        isEditable = editable;
    }

}
