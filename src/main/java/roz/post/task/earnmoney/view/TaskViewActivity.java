/*
 * Shows one posted task to its owner in two tabs, applicants and task details, and keeps the
 * action buttons and bottom bar in step with the task's server status. onCreate reads the ids and
 * a parcelled task from the launching intent, builds the tabs and views, wires the click handlers
 * and then calls loadJobDetails. loadJobDetails fetches the full task, refreshes the views and
 * fragments, and may hand off to another screen. The ids, the task and the hire id list live in
 * static fields, so they outlive this instance and other classes can read them. Hiring returns
 * here through onActivityResult, and a pending-reload flag is checked on each resume.
 */
package roz.post.task.earnmoney.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import common.util.AppUtils;

import retrofit2.Callback;
import retrofit2.Response;

import app.hire.ui.CountListener;
import app.jobs.adapter.TabPagerAdapter;
import app.hire.ui.ApplicantFragment;
import app.hire.ui.LocationFragment;
import app.hire.ui.OtherMediaFragment;
import app.hire.ui.TaskDetailsFragment;
import app.network.ApiClient;
import app.network.ApiService;
import app.image.compress.JobDetailStore;
import app.image.compress.PrefsManager;
import app.callbacks.AcknowledgeCancelCallback;
import app.callbacks.TaskPostCallback;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.JobsDetail;

/**
 * Implements CountListener so that a count reported through onCountChanged can reshape the buttons
 * for whichever tab is showing.
 */
public class TaskViewActivity extends AppCompatActivity implements CountListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private ApplicantFragment applicantsFragment;
    private TaskDetailsFragment taskDetailsFragment;
    private MaterialButton gotoHireButton, editTaskButton;
    private LinearLayout whatsAppLayout, cancelLayout, postLayout;
    /**
     * Static, so the values outlive this instance; hireId holds a comma-separated list that is
     * split into hireIds.
     */
    public static String jobId, hireId = "", jobOwnerId;
    private TextView amountText, descText;
    /**
     * Starts as the parcelled task from the intent and is replaced by the body of each successful
     * fetch.
     */
    public static JobsDetail jobDetails;
    /**
     * Hire request ids, appended from hireId strings and replaced by the server's list when a
     * fetch returns one; emptied in onDestroy.
     */
    public static ArrayList<String> hireIds = new ArrayList<>();
    /**
     * When it equals 1 at onResume the task is fetched again and the flag goes back to 0; any
     * other value is ignored.
     */
    public static int reloadPending = 0;
    public ProgressBar progressBar;
    public static String TAG = TaskDetailActivity.class.getSimpleName();

    /**
     * Position 0 is the applicants tab and 1 the task details tab, matching the order the
     * fragments are added in onCreate; other positions leave the buttons untouched.
     */
    private void handleTabSelected(int position) {
        switch (position) {
            case 0:
                // Reuses updateButtons with the fragment's emptyState value, so the hire button
                // shows only when that value is 1.
                updateButtons(applicantsFragment.emptyState, position);
                break;
            case 1:
                editTaskButton.setVisibility(View.VISIBLE);
                gotoHireButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Only the pair tab 0 with size 1 shows the hire button and hides edit; every other
     * combination shows edit and hides hire. For example onCountChanged(1) while tab 0 is visible
     * shows hire, while the same count on tab 1 shows edit.
     */
    private void updateButtons(int applicantsSize, int tabPosition) {
        if (tabPosition == 0) {
            if (applicantsSize == 1) {
                editTaskButton.setVisibility(View.GONE);
                gotoHireButton.setVisibility(View.VISIBLE);
            } else {
                editTaskButton.setVisibility(View.VISIBLE);
                gotoHireButton.setVisibility(View.GONE);
            }
        } else {
            editTaskButton.setVisibility(View.VISIBLE);
            gotoHireButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCountChanged(int size) {
        // Uses the pager's current item, so a count arriving while task details is visible still
        // leaves the edit button shown.
        updateButtons(size, viewPager.getCurrentItem());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_view);

        // Must be set before the stored user id is read further down.
        prefs = PrefsManager.getInstance(getApplicationContext());

        getSupportActionBar().setTitle("Your Task");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        jobId = getIntent().getStringExtra("job_id");
        hireId = getIntent().getStringExtra("hire_id");
        // A value such as "12,15" appends "12" and "15"; a null or empty value adds nothing.
        if (!TextUtils.isEmpty(hireId)) {
            hireIds.addAll(Arrays.asList(hireId.split(",")));
        }
        jobOwnerId = getIntent().getStringExtra("JobOwner_id");

        // Gives the screen a task object before the fetch completes.
        jobDetails = getIntent().getExtras().getParcelable("model");

        tabLayout = findViewById(R.id.taskViewTabLayout);
        viewPager = findViewById(R.id.taskViewPager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), 1);
        applicantsFragment = new ApplicantFragment();
        taskDetailsFragment = new TaskDetailsFragment();
        adapter.fragments.add(applicantsFragment);
        adapter.titles.add("APPLICANTS");
        adapter.fragments.add(taskDetailsFragment);
        adapter.titles.add("TASK DETAILS");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                handleTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // Register the tab listener only once
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Views are looked up before setClickListeners, which dereferences each of them.
        progressBar = findViewById(R.id.progress_bar);
        gotoHireButton = findViewById(R.id.btn_taskViewActivity_gotoHire);
        editTaskButton = findViewById(R.id.btn_taskViewActivity_EditTask);
        amountText = findViewById(R.id.tv_taskViewActivity_amount);
        descText = findViewById(R.id.tv_taskViewActivity_desc);
        whatsAppLayout = findViewById(R.id.ll_taskDetailsActivity_whatsAppShare);
        cancelLayout = findViewById(R.id.ll_taskView_activity_cancel);
        postLayout = findViewById(R.id.ll_taskView_activity_post);
        // Reads the stored user id, which the fetch sends along with the job and owner ids.
        userId = prefs.prefs.getString("userid", "");
        setClickListeners();

        // Runs last so userId, jobId, jobOwnerId and every view the response touches are ready.
        loadJobDetails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // hireIds is static, so it is emptied here; otherwise the next instance would append to
        // the previous task's ids.
        hireIds.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadPending == 1) {
            loadJobDetails();
            reloadPending = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one used when opening HireActivity; the result can carry a new
        // job id and more hire ids before the task is fetched again.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            jobId = data.getStringExtra("job_id");
            hireId = data.getStringExtra("hire_id");
            if (!TextUtils.isEmpty(hireId)) {
                hireIds.addAll(Arrays.asList(hireId.split(",")));
            }
            loadJobDetails();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home finishes the screen; the item still goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the spinner and fetches the full task asynchronously; the callback then updates the
     * views from the response.
     */
    private void loadJobDetails() {
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.createForServer(2).getApiService()
                .getJobDetailsComplete(jobId, userId, jobOwnerId).enqueue(new Callback<JobsDetail>() {
            @Override
            public void onResponse(retrofit2.Call<JobsDetail> call, Response<JobsDetail> response) {
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    jobDetails = response.body();
                    if (jobDetails != null) {
                        // Both spellings of the in-progress status, compared without case, hand
                        // off to JobDetailsActivity with the task id, owner and worker, and this
                        // screen closes.
                        if (jobDetails.getStatus().equalsIgnoreCase("In-Progress") || jobDetails.getStatus().equalsIgnoreCase("IN_PROGRESS")) {
                            Intent intent = new Intent(TaskViewActivity.this, JobDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("key", jobDetails.getId());
                            bundle.putString("JobOwner", jobDetails.getJobOwner());
                            bundle.putString("JobWorker", jobDetails.getJobWorker());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else if (jobDetails.getStatus().equalsIgnoreCase("DOER_NOT_DOING")) {
                            whatsAppLayout.setVisibility(View.GONE);
                            postLayout.setVisibility(View.VISIBLE);
                            cancelLayout.setVisibility(View.VISIBLE);
                        } else {
                            whatsAppLayout.setVisibility(View.VISIBLE);
                            postLayout.setVisibility(View.GONE);
                            cancelLayout.setVisibility(View.VISIBLE);
                        }
                        String totalAmount = AppUtils.formatPrice(jobDetails.getPrice());
                        amountText.setText(totalAmount);
                        descText.setText(jobDetails.getTitle());
                        // When the server omits the list, hireIds keeps the ids from the intent or
                        // from hiring.
                        if (jobDetails.getHireRequests() != null) {
                            hireIds.clear();
                            hireIds.addAll(jobDetails.getHireRequests());
                        }
                        // Publishes the task through the JobDetailStore singleton for components
                        // that read it from there.
                        JobDetailStore.getInstance().jobDetail = jobDetails;
                        applicantsFragment.refreshView();
                        // The nested tabs may not exist yet, so each is refreshed only when
                        // present.
                        LocationFragment locationFragment = taskDetailsFragment.locationTab;
                        if (locationFragment != null) {
                            locationFragment.loadMap();
                        }
                        OtherMediaFragment otherMediaFragment = taskDetailsFragment.mediaTab;
                        if (otherMediaFragment != null) {
                            otherMediaFragment.loadMedia();
                        }
                    }
                } else if (response.code() == 401) {
                    Log.e(TAG, "Response code : " + response.code());
                    AppUtils.handleUnauthorized(TaskViewActivity.this);
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JobsDetail> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_LONG).show();
                setClickListeners();
            }
        });
    }

    /**
     * Starts as "-1" and is replaced in onCreate by the stored user id.
     */
    private String userId = "-1";
    private PrefsManager prefs;

    /**
     * Must run after the views are looked up in onCreate.
     */
    public void setClickListeners() {
        gotoHireButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskViewActivity.this, HireActivity.class);
                intent.putExtra("job_id", jobId);
                // Request code 100 is matched in onActivityResult.
                startActivityForResult(intent, 100);
            }
        });

        editTaskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaskViewActivity.this, EditTaskActivity.class);
                intent.putExtra("job_id", jobId);
                intent.putExtra("JobOwner_id", jobOwnerId);
                startActivity(intent);
            }
        });


        whatsAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the task's deep link only once a task is loaded.
                if (jobDetails != null)
                    AppUtils.shareLink(TaskViewActivity.this, jobDetails.getDeepLink());


            }
        });



        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In the DOER_NOT_DOING status cancel acknowledges the deferral through the API
                // when online; any other status opens DeferTaskActivity with the job id, source
                // screen and status and closes this screen.
                if (jobDetails.getStatus().equalsIgnoreCase("DOER_NOT_DOING")) {
                    if (AppUtils.isNetworkAvailable(TaskViewActivity.this)) {
                        ApiService apiService = ApiClient.createForServer(2).getApiService();

                        if (jobDetails != null) {
                            retrofit2.Call<JsonObject> cancelTaskCall =
                                    apiService.acknowledgeDefer(jobDetails.getId());
                            // The spinner is shown before the call; AcknowledgeCancelCallback
                            // receives this activity to handle the reply.
                            progressBar.setVisibility(View.VISIBLE);
                            cancelTaskCall.enqueue(new AcknowledgeCancelCallback(TaskViewActivity.this));
                        }
                    } else {
                        AppUtils.showToast(getApplicationContext(), "Internet connection is not available!");
                    }

                } else {
                    Intent intent = new Intent(TaskViewActivity.this, DeferTaskActivity.class);
                    intent.putExtra("job_id", jobId);
                    // Send Screen Info
                    intent.putExtra("fromWhere", "Task");
                    intent.putExtra("status", jobDetails.getStatus());

                    startActivity(intent);
                    finish();
                }
            }
        });

        postLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Call api for Post Task Again!");
                // Reposts the task through repostJob only when a network is available;
                // TaskPostCallback receives this activity to handle the reply.
                if (AppUtils.isNetworkAvailable(TaskViewActivity.this)) {
                    ApiService apiService = ApiClient.createForServer(2).getApiService();

                    if (jobDetails != null) {
                        retrofit2.Call<JsonObject> postTaskCall =
                                apiService.repostJob(jobDetails.getId());
                        progressBar.setVisibility(View.VISIBLE);
                        postTaskCall.enqueue(new TaskPostCallback(TaskViewActivity.this));
                    }
                } else {
                    AppUtils.showToast(getApplicationContext(), "Internet connection is not available!");
                }
            }
        });
    }
}
