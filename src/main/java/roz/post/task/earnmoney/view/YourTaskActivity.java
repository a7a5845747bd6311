/*
 * Lists the tasks the user has posted, fetched through getPostedJobs with the user id stored in
 * preferences. onCreate binds the shared tasks list to YourPostTaskAdapter and attaches reload,
 * swipe-refresh and load-more listeners, each given the activity. It then calls updateLayoutState,
 * which shows either the list or the connection layout and loads page 0 when the network is up.
 * Each loadTasks response clears tasks before refilling it, so the list holds only the most recent
 * page fetched. The static reloadOnResume flag makes onResume reload page 0 once and then reset
 * the flag.
 */
package roz.post.task.earnmoney.view;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import app.callbacks.ReloadClickListener;
import app.callbacks.TaskRefreshListener;
import app.callbacks.YourTaskListener;
import app.image.compress.PrefsManager;
import app.jobs.adapter.YourPostTaskAdapter;
import app.network.ApiClient;

import common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.PostedTaskModel;

public class YourTaskActivity extends AppCompatActivity {

    public static final String TAG = YourTaskActivity.class.getSimpleName();
    /**
     * Static, so it is shared by every instance in the process; a value of 1 asks for one reload
     * of page 0 on the next onResume.
     */
    public static int reloadOnResume = 0;
    /**
     * Only onResume writes this field, resetting it to 0; loadTasks takes its page as a parameter
     * and does not update it.
     */
    public int page = 0;
    public RecyclerView recyclerView;
    public YourPostTaskAdapter adapter;
    public ProgressBar progressBar;
    /**
     * The adapter receives this same list object in onCreate, so it must be changed in place and
     * never replaced, or the adapter stops seeing updates.
     */
    public ArrayList<PostedTaskModel> tasks = new ArrayList<>();
    public PrefsManager prefs;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout connectionLayout;
    public Button btnReload;

    /**
     * Runs only when AppUtils.isNetworkAvailable passes; otherwise nothing happens and the progress bar
     * is left unchanged. The user id comes from preferences and defaults to "". The page size is
     * sent as the string "10".
     */
    public void loadTasks(int page) {
        if (AppUtils.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.VISIBLE);
            // The page parameter shadows the field, so the request uses the argument passed in.
            final Call<ArrayList<PostedTaskModel>> call = ApiClient.createForServer(2).getApiService().getPostedJobs(prefs.prefs.getString("userid", ""), page, "10");
            call.enqueue(new Callback<ArrayList<PostedTaskModel>>() {
                @Override
                public void onResponse(
                        Call<ArrayList<PostedTaskModel>> call,
                        Response<ArrayList<PostedTaskModel>> response) {
                    progressBar.setVisibility(View.GONE);
                    // The clear runs before the success check, so an error or 401 response also
                    // empties the list; results replace the list instead of appending, so loading
                    // page 1 leaves only that page's items.
                    tasks.clear();
                    if (response.isSuccessful()) {
                        final ArrayList<PostedTaskModel> body = response.body();
                        // An empty page leaves the list empty after the clear and only shows a
                        // toast.
                        if (body.size() > 0) {
                            tasks.addAll(body);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(YourTaskActivity.this, " No Data", Toast.LENGTH_LONG).show();
                        }
                    } else if (response.code() == 401) {
                        Log.i(TAG, "Response code : "
                                + response.code());
                        AppUtils.handleUnauthorized(YourTaskActivity.this);
                    } else {
                        System.out.println("errorBody = " + response.errorBody());
                        Toast.makeText(YourTaskActivity.this, "Some issue in api. Please try again", Toast.LENGTH_LONG).show();
                    }
                    // Runs after every response branch, so the adapter also shows the clear when
                    // nothing was added.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(
                        Call<ArrayList<PostedTaskModel>> call,
                        Throwable t) {
                    // onFailure does not clear tasks, so the previously loaded items stay visible.
                    Log.i("TAG", "onFailure: " + t);
                    Toast.makeText(YourTaskActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_task);

        // getSupportActionBar returns null when the theme has no action bar, so this screen's
        // theme must provide one.
        getSupportActionBar().setTitle("Your Task");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // prefs must be set before updateLayoutState below, because loadTasks reads the user id
        // from it.
        prefs = PrefsManager.getInstance(getApplicationContext());

        recyclerView = findViewById(R.id.rv_yourTaskActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter holds the RecyclerView, the activity and the shared tasks list.
        adapter = new YourPostTaskAdapter(recyclerView, this, tasks);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        swipeRefresh = findViewById(R.id.sw_refresh_yourTaskActivity);
        progressBar = findViewById(R.id.progressBar);
        connectionLayout = findViewById(R.id.ll_connection);
        btnReload = findViewById(R.id.btn_reload);
        btnReload.setOnClickListener(new ReloadClickListener(this));
        swipeRefresh.setOnRefreshListener(new TaskRefreshListener(this));
        // Runs after all views and the adapter exist, because it may call loadTasks, which uses
        // progressBar and adapter.
        updateLayoutState();
        adapter.loadMoreListener = new YourTaskListener(this);
    }

    /**
     * Checks isNetworkAvailable, and loadTasks checks it again. Both must pass before a request
     * starts.
     */
    public void updateLayoutState() {
        if (AppUtils.isNetworkAvailable(this)) {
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the activity, and the event is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the flag is 1, this reload runs in addition to the one updateLayoutState starts in
        // onCreate, so a new instance resumed with the flag set requests page 0 twice.
        if (reloadOnResume == 1) {
            // Sets the page field to 0 and loads page 0 directly, without updateLayoutState's
            // switch between the list and the connection layout.
            loadTasks(page = 0);
            reloadOnResume = 0;
        }
    }
}
