/*
 * Shows one job's details and lets a worker act on it. onCreate reads the job and worker ids from
 * the intent, binds the views and click handlers, and sends a details request whose result goes to
 * JobDetailsCallback, which is given this activity. The in-progress button records interest
 * through submitInterest, but goes through KycDetailsActivity first when KYC is not complete;
 * onActivityResult picks that path up again. Share and call take the owner's mobile number from
 * jobDetails, and cancel passes the job to DeferTaskActivity.
 */
package roz.post.task.earnmoney.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import common.util.AppUtils;

import retrofit2.Callback;
import retrofit2.Response;

import app.jobs.adapter.AssetAdapter;
import app.image.compress.PrefsManager;
import app.network.ApiClient;
import app.callbacks.JobDetailsCallback;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.JobsDetail;

public class JobDetailsActivity extends AppCompatActivity {

    /**
     * Log lines from this class are tagged with MainActivity's simple name.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    public ProgressBar progressBar;
    /**
     * Share and call do nothing while this is null; no code in this class assigns it.
     */
    public JobsDetail jobDetails;
    public ImageView jobImage;
    public TextView priceText, titleText, ownerNameText, referredByText, ratingText;
    public List<String> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public AssetAdapter adapter;
    public CircleImageView profileImage;
    public LinearLayout shareLayout, callLayout, cancelLayout;
    public PrefsManager preferences;
    public MaterialButton inProgressButton;
    /**
     * jobId comes from the key extra and workerId from JobWorker.
     */
    public String jobId, workerId;
    /**
     * submitInterest creates a new dialog on each call, and both request callbacks dismiss it.
     */
    public ProgressDialog progressDialog;
    public RelativeLayout relativeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details);

        getSupportActionBar().setTitle(R.string.job_detail_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferences = PrefsManager.getInstance(getApplicationContext());

        // getExtras() must return non-null here or onCreate throws.
        jobId = getIntent().getExtras().getString("key");
        // The JobOwner value is read and then discarded.
        getIntent().getExtras().getString("JobOwner");
        workerId = getIntent().getExtras().getString("JobWorker");

        relativeLayout = findViewById(R.id.relativeLayout);
        profileImage = (CircleImageView) findViewById(R.id.civ_jobDetailActivity_profilePic);
        shareLayout = (LinearLayout) findViewById(R.id.ll_jobDetailsActivity_share);
        callLayout = (LinearLayout) findViewById(R.id.ll_jobDetailsActivity_call);
        cancelLayout = (LinearLayout) findViewById(R.id.ll_jobDetailsActivity_cancel);
        priceText = (TextView) findViewById(R.id.tv_jobDetailActivity_price);
        titleText = (TextView) findViewById(R.id.tv_jobDetailActivity_title);
        ownerNameText = (TextView) findViewById(R.id.tv_jobDetailActivity_jobOwnerName);
        referredByText = (TextView) findViewById(R.id.referredByTv);
        ratingText = (TextView) findViewById(R.id.ratingTv);
        inProgressButton = (MaterialButton) findViewById(R.id.btn_jobDetailsActivity_inProgress);
        jobImage = (ImageView) findViewById(R.id.image);
        progressBar = findViewById(R.id.progressBar);
        // The spinner is shown before the details request starts.
        progressBar.setVisibility(View.VISIBLE);

        ownerNameText.setText("");

        recyclerView = (RecyclerView) findViewById(R.id.rv_jobDetailActivity);
        // The asset list is laid out as a two-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(JobDetailsActivity.this, 2));
        adapter = new AssetAdapter(this, items);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        inProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without completed KYC the interest is not sent yet. Request code 1000 lets
                // onActivityResult recognise the return from the KYC screen and submit then.
                if (!AppUtils.isKycCompleted(JobDetailsActivity.this)) {
                    Intent intent = new Intent(JobDetailsActivity.this, KycDetailsActivity.class);
                    intent.putExtra("job_id", jobId);
                    startActivityForResult(intent, 1000);
                } else
                    submitInterest();
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobDetails != null) {
                    if (!TextUtils.isEmpty(jobDetails.getUserMobile())) {
                        // WhatsApp is used when its package is installed; otherwise the number
                        // opens in the messaging app. An empty number only shows a toast.
                        if (AppUtils.isAppInstalled(JobDetailsActivity.this, "com.whatsapp"))
                            AppUtils.openWhatsAppChat(JobDetailsActivity.this, jobDetails.getUserMobile());
                        else
                            AppUtils.openMessaging(JobDetailsActivity.this, jobDetails.getUserMobile());
                    } else AppUtils.showToast(JobDetailsActivity.this, "Mobile no is not valid, therefore you can't chat");
                }
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JobDetailsActivity.this, DeferTaskActivity.class);
                intent.putExtra("job_id", jobId);
                intent.putExtra("fromWhere", "Task");
                startActivity(intent);
                // Finishing here means Back from DeferTaskActivity does not return to this screen.
                finish();
            }
        });

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobDetails != null) {
                    if (!TextUtils.isEmpty(jobDetails.getUserMobile())) {
                        AppUtils.callNumber(JobDetailsActivity.this, jobDetails.getUserMobile());
                    } else
                        AppUtils.showToast(JobDetailsActivity.this, "Mobile no is not valid, therefore you can't call");
                }
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(JobDetailsActivity.this, ProfileActivity.class);
                // The worker id is passed to the profile screen under the hireId key.
                intent.putExtra("hireId", workerId);
                startActivity(intent);
            }
        });

        // Sends the job id, the stored userid and the worker id. The response is handled by
        // JobDetailsCallback, which is given this activity.
        ApiClient.createForServer(2)
                .getApiService()
                .getJobDetailsComplete(jobId, preferences.prefs.getString("userid", ""), workerId)
                .enqueue(new JobDetailsCallback(this));
    }

    /**
     * Posts the stored user's interest in jobId while a progress dialog is shown. Both callbacks
     * dismiss the dialog before reporting the outcome. Success shows a confirmation toast, a 401
     * goes to AppUtils.handleUnauthorized, and any other code or a failed call shows an error
     * toast.
     */
    public void submitInterest() {

        progressDialog = new ProgressDialog(JobDetailsActivity.this, R.style.AlertDialogStyle);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        ApiClient.createForServer(2)
                .getApiService()
                .logInterest(jobId, preferences.prefs.getString("userid", ""))
                .enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                        Log.e(TAG, "onFailure: " + t.getMessage());
                        Toast.makeText(JobDetailsActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful())
                            Toast.makeText(JobDetailsActivity.this, "Interest Submitted", Toast.LENGTH_LONG).show();
                        else if (response.code() == 401) {
                            Log.e(TAG, "Response code : " + response.code());
                            AppUtils.handleUnauthorized(JobDetailsActivity.this);
                        } else
                            Toast.makeText(JobDetailsActivity.this, "Interest not Submitted", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return from the KYC screen started with code 1000 submits the interest.
        // Any other result, such as the user backing out of KYC, leaves the interest unsent.
        if (requestCode == 1000 && resultCode == RESULT_OK) {

            submitInterest();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes this activity directly with finish(), and super's result is still returned.
        if (id == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
