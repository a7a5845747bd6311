/*
 * Shows the users found for one job, fetched from a search endpoint and listed through
 * HireAdapter. onCreate binds the views, reads the job id from the intent and the stored user
 * location, then calls refreshView. refreshView either shows a connection-error layout or calls
 * loadHires for page 0. loadHires sends an asynchronous request whose callback refills the users
 * list in place and notifies the adapter. Refresh, reload, load-more and hire actions go to
 * separate listener classes, and each of them is given this activity.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import common.util.AppUtils;

import retrofit2.Callback;
import retrofit2.Response;

import app.jobs.adapter.HireAdapter;
import app.image.compress.PrefsManager;
import app.network.ApiClient;
import app.callbacks.HireActivityListener;
import app.callbacks.HireClickListener;
import app.callbacks.HireRefreshListener;
import app.callbacks.HireReloadClickListener;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.HireListResponse;
import roz.post.task.earnmoney.model.User;

public class HireActivity extends AppCompatActivity {

    /**
     * Log lines from this class are tagged with MainActivity's simple name.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    public ProgressBar progressBar;
    public int pageIndex = 0;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public HireAdapter adapter;
    public Button hireButton;
    public PrefsManager preferences;
    public LinearLayout connectionLayout;
    public Button reloadButton;
    /**
     * onCreate replaces this initial value with the stored user_location preference, so it only
     * lasts until then.
     */
    public String location = "28.7041,77.1025";
    /**
     * loadHires clears and refills this same list object, which is the one passed to HireAdapter
     * in onCreate.
     */
    public List<User> users = new ArrayList<>();
    private List<String> list = new ArrayList<>();

    public String jobId;
    public String searchQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hire);
        preferences = PrefsManager.getInstance(getApplicationContext());

        // requireNonNull throws NullPointerException when the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.hire_Activity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Every search in loadHires sends this job id; it is null if the launching intent had no
        // job_id extra.
        jobId = getIntent().getStringExtra("job_id");

        hireButton = (Button) findViewById(R.id.btn_hireActivity_hire);

        recyclerView = (RecyclerView) findViewById(R.id.rv_hireActivity);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecorator = new DividerItemDecoration(Objects.requireNonNull(getApplication()), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(Objects.requireNonNull(getDrawable(R.drawable.recycleview_divider)));
        recyclerView.addItemDecoration(itemDecorator);
        adapter = new HireAdapter(recyclerView, HireActivity.this, users);
        recyclerView.setAdapter(adapter);

        // This is read before refreshView runs, so the first request already uses the stored
        // location.
        location = preferences.prefs.getString("user_location", "");

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.sw_refresh_hireActivity);
        swipeRefresh.setOnRefreshListener(new HireRefreshListener(this));
        swipeRefresh.setColorSchemeResources(android.R.color.holo_red_dark);
        progressBar = findViewById(R.id.progressBar);
        connectionLayout = findViewById(R.id.ll_connection);
        reloadButton = findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(new HireReloadClickListener(this));
        // refreshView only enqueues the first request, so it returns before any data arrives; the
        // load-more listener is attached after that request has been sent.
        refreshView();
        adapter.loadMoreListener = new HireActivityListener(this);

        hireButton.setOnClickListener(new HireClickListener(this));

    }

    /**
     * Picks one of two screen states by network availability. Online shows the list, hides the
     * error layout and requests page 0, whatever pageIndex holds. Offline hides the list and the
     * spinner and shows the error layout with its reload button.
     */
    public void refreshView() {

        if (AppUtils.isNetworkAvailable(this)) {
            swipeRefresh.setVisibility(View.VISIBLE);
            connectionLayout.setVisibility(View.GONE);
            loadHires(0);
            return;
        }
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.GONE);
        connectionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter shadows the pageIndex field, which this method never changes. Without a
     * network nothing happens: no spinner and no message.
     */
    public void loadHires(int pageIndex) {

        if (AppUtils.isNetworkAvailable(this)) {

            progressBar.setVisibility(View.VISIBLE);
            // The request carries the location, two fixed string arguments, the page index and the
            // job id. Retrofit on Android delivers the callbacks on the main thread, so they can
            // update views directly.
            ApiClient.createForServer(101)
                    .getApiService()
                    .searchDoers(location, "10000",
                            "10", pageIndex, "", jobId, "")
                    .enqueue(new Callback<HireListResponse>() {

                        @Override
                        public void onFailure(retrofit2.Call<HireListResponse> call, Throwable t) {
                            // The users list is not touched on failure, so rows from an earlier
                            // response stay visible under the toast.
                            Log.e(TAG, "onFailure: " + t.getMessage());
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(retrofit2.Call<HireListResponse> call, Response<HireListResponse> response) {

                            // The list is cleared before the result is checked, so an empty
                            // result, a 401 or any other error all leave it empty. For example, 5
                            // rows shown and then an error response redraw as 0 rows.
                            users.clear();

                            progressBar.setVisibility(View.GONE);

                            if (response.isSuccessful() && response.body() != null) {
                                // A successful body with an empty user list shows a toast instead
                                // of rows.
                                if (response.body().getUserList().size() > 0) {
                                    users.addAll(response.body().getUserList());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(getApplicationContext(), " No Content Available", Toast.LENGTH_LONG).show();
                                }
                            } else if (response.code() == 401) {
                                Log.e(TAG, "Response code : " + response.code());
                                AppUtils.handleUnauthorized(HireActivity.this);
                            } else {
                                System.out.println("errorBody = " + response.errorBody());
                                Toast.makeText(getApplicationContext(), "Some issue in api. Please try again", Toast.LENGTH_LONG).show();
                            }
                            // This runs on every response path, so the adapter is also told when
                            // the list was only emptied.
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home also falls through to super, and super's result is returned.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
