/*
 * Lists the current user's posted tasks so that one can be picked for the hire given by hireId.
 * onCreate sets up the RecyclerView adapter over postedTasks and the reload, post-new-task,
 * swipe-refresh and hire listeners, each handed the activity. It then calls showContent, which
 * shows either the list or the offline panel. loadPostedTasks fetches the tasks for the stored
 * user id and hireId, and PostHireCallback handles the reply. openTaskView sends a hire request
 * for a chosen job; on success it marks the task lists for reload, opens TaskViewActivity and
 * closes this screen.
 */
package roz.post.task.earnmoney.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.io.IOException;
import java.util.ArrayList;

import common.util.AppUtils;

import retrofit2.Callback;
import retrofit2.Response;

import app.jobs.adapter.PostHireAdapter;
import app.hire.ui.HireFragment;
import app.hire.ui.TaskFragment;
import app.image.compress.PrefsManager;
import app.network.ApiClient;
import app.callbacks.PostHireCallback;
import app.callbacks.PostHireClickListener;
import app.callbacks.PostHireReloadClickListener;
import app.callbacks.PostHireAddTaskListener;
import app.callbacks.PostHireRefreshListener;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.PostedTaskModel;

public class PostHireActivity extends AppCompatActivity {
    public static final String LOG_TAG = PostHireActivity.class.getSimpleName();
    public Button btnHire;
    public MaterialButton btnPostNewTask;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;

    public PostHireAdapter adapter;
    /**
     * The adapter is given this list at construction; the list starts empty until a load fills it.
     */
    public ArrayList<PostedTaskModel> postedTasks = new ArrayList<>();

    public String  hireId;

    public int page = 0;

    public LinearLayout llConnection;

    public PrefsManager userSession;
    public Button btnReload;
    public String jobId;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_hire);
        getSupportActionBar().setTitle("Your Task");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        userSession = PrefsManager.getInstance(getApplicationContext());

        // hireId is null if the extra is absent; it is passed unchanged to both server calls.
        hireId = getIntent().getStringExtra("hireId");

        btnHire = findViewById(R.id.btn_postHireActivity_hire);
        btnPostNewTask = findViewById(R.id.btn_postHireActivity_postNewTask);
        recyclerView = findViewById(R.id.rv_postHireActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PostHireAdapter(recyclerView, this, postedTasks);
        recyclerView.setAdapter(adapter);

        // Fixed size tells RecyclerView that changes to the item list do not change the view's own
        // bounds, so it can skip re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefresh = findViewById(R.id.sw_refresh_postHireActivity);
        progressBar = findViewById(R.id.progressBar);

        llConnection = findViewById(R.id.ll_connection);
        btnReload = findViewById(R.id.btn_reload);
        btnReload.setOnClickListener(new PostHireReloadClickListener(this));

        btnPostNewTask.setOnClickListener(new PostHireAddTaskListener(this));

        swipeRefresh.setOnRefreshListener(new PostHireRefreshListener(this));

        // The first load runs here, after every listener except the hire button's is attached; the
        // request is asynchronous, so that order does not hold up the hire button's setup.
        showContent();
        btnHire.setOnClickListener(new PostHireClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();

        }

        return super.onOptionsItemSelected(item);
    }

    public void showContent() {

        // loadPostedTasks checks isNetworkAvailable again. If only that second check fails,
        // nothing loads and the progress bar keeps its current state.
        if (AppUtils.isNetworkAvailable(this)) {
            swipeRefresh.setVisibility(View.VISIBLE);
            llConnection.setVisibility(View.GONE);
            loadPostedTasks();

        } else {
            // Offline, the progress bar is hidden in case an earlier load left it showing, and the
            // reload panel replaces the list.
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.GONE);
            llConnection.setVisibility(View.VISIBLE);
        }
    }

    public void loadPostedTasks() {
        if (AppUtils.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.VISIBLE);
            // The user id comes from the "userid" preference and falls back to an empty string if
            // it was never stored.
            String userId = userSession.prefs.getString("userid", "");

            ApiClient.createForServer(2).getApiService()
                    .getJobsToHire(userId, hireId)
                    .enqueue(new PostHireCallback(this));
        }
    }

    public void openTaskView(String jobid, String hireId) {

        // Offline, a tap does nothing and shows no message.
        if (!AppUtils.isNetworkAvailable(this)) return;
        progressBar.setVisibility(View.VISIBLE);

        // The anonymous callback keeps a reference to this activity until the response or failure
        // arrives on the main thread.
        ApiClient.createForServer(2).getApiService().requestHire(jobid, hireId).enqueue(new Callback<PostedTaskModel>() {
            @Override
            public void onResponse(retrofit2.Call<PostedTaskModel> call, Response<PostedTaskModel> response) {
                // The bar is hidden on every response, before the success and error branches.
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        String hireid =  "";
                        if(response.body().getHireRequests()!=null) {
                            // The hire request ids are joined with commas; for example, ids 12 and
                            // 15 become "12,15". A null list leaves an empty string.
                            hireid = TextUtils.join(",", response.body().getHireRequests());
                        }
                        Intent i = new Intent(PostHireActivity.this, TaskViewActivity.class);
                        i.putExtra("job_id", jobid);
                        i.putExtra("hire_id", hireid);
                        // Make the task lists reload when they are shown again
                        HireFragment.needsReload = true;
                        TaskFragment.refreshOnResume = 1;
                        PostHireActivity.this.startActivity(i);
                        // Finishing here means Back from TaskViewActivity does not return to this
                        // list.
                        PostHireActivity.this.finish();
                    } else {
                        Toast.makeText(getApplicationContext(), " No Content Available", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (response.code() == 401) {
                        int statusCode = response.code();
                        Log.d(LOG_TAG, "Response code : " + statusCode);
                        // A 401 goes to AppUtils.handleUnauthorized, with no toast from this
                        // screen.
                        AppUtils.handleUnauthorized(PostHireActivity.this);
                    } else {
                        System.out.println("errorBody = " + response.errorBody());
                        try {
                            if (response.errorBody() != null) {
                                // The error body is expected to be a JSON object with a string
                                // "message"; for example, {"message":"Already hired"} shows
                                // "Already hired". An IOException while reading the body is only
                                // printed, so no toast appears.
                                String message = com.google.gson.JsonParser.parseString(response.errorBody().string()).getAsJsonObject().get("message").getAsString();
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Some issue in api. Please try again", Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<PostedTaskModel> call, Throwable t) {
                Log.e("TAG", "onFailure: " + t.getMessage());
                // onFailure covers calls that got no HTTP response at all, such as network errors;
                // the user sees a generic message.
                Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

}
