package roz.post.task.earnmoney.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import common.util.CallbackUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;

import common.util.AppUtils;

import retrofit2.Callback;
import retrofit2.Response;

import app.callbacks.CancelInterestCallback;
import app.callbacks.TaskCancelCallback;
import app.callbacks.TaskCompleteCallback;
import app.callbacks.TaskDetailCallback;
import app.hire.ui.LocationFragment;
import app.hire.ui.OtherMediaFragment;
import app.hire.ui.TaskFragment;
import app.image.compress.JobDetailStore;
import app.image.compress.PrefsManager;
import app.jobs.adapter.MutableTabPagerAdapter;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.Job;
import roz.post.task.earnmoney.model.JobsDetail;

public class TaskDetailActivity extends AppCompatActivity {
    public TextView amountView, titleView, nameView, kycView, locationView, postedView, paidView, referredByView, referredByPlaceholderView, ratingView,cancelButtonText;

    public ProgressBar progressBar;
    public CircleImageView profilePicView;
    public Button waitingPaymentButton;

    public MaterialButton acceptButton;
    public LinearLayout chatLayout, shareLayout, callLayout, cancelLayout, cardLayout, whatsAppShareLayout;
    public String jobId, referToken = "";
    public String TAG = TaskDetailActivity.class.getSimpleName();
    public PrefsManager sessionManager;
    public LocationFragment locationFragment;
    public OtherMediaFragment mediaFragment;
    public JobsDetail jobDetail;
    public int jobPosition;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public String jobOwner;
    public String fromWhere = "",ownerName="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(roz.post.task.earnmoney.R.layout.activity_task_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Task Details");

        sessionManager = PrefsManager.getInstance(getApplicationContext());

        jobId = getIntent().getExtras().getString("key");
        jobOwner = getIntent().getExtras().getString("JobOwner");
        jobPosition = getIntent().getExtras().getInt("position", 0);
        // getString returns null when "refer" is absent, which replaces the "" default. The
        // status-sync block therefore checks referToken for null before comparing it.
        referToken = getIntent().getExtras().getString("refer");
        // The two-argument getString falls back to "", so fromWhere is never null when it is
        // compared at the payment branch.
        fromWhere = getIntent().getExtras().getString("fromWhere", "");
        // This parcel is only a first copy and may be null. Every click handler checks for null,
        // and loadJobDetails replaces it with the server copy.
        jobDetail = getIntent().getExtras().getParcelable("model");
        amountView = findViewById(R.id.tv_taskDetailsActivity_amount);
        titleView = findViewById(R.id.tv_taskDetailsActivity_title);
        profilePicView = findViewById(R.id.civ_tv_taskDetailsActivity_profilePic);
        acceptButton = findViewById(R.id.btn_taskDetailsActivity_accept);

        waitingPaymentButton = findViewById(R.id.btn_taskDetailsActivity_watingPayment);

        chatLayout = findViewById(R.id.ll_taskDetailsActivity_chat);
        shareLayout = findViewById(R.id.ll_taskDetailsActivity_share);
        callLayout = findViewById(R.id.ll_taskDetailsActivity_call);

        cancelLayout = findViewById(R.id.ll_taskDetailsActivity_cancel);
        cancelButtonText=findViewById(R.id.cancel_button);
        whatsAppShareLayout = findViewById(R.id.ll_taskDetailsActivity_whatsAppShare);

        nameView = findViewById(R.id.tv_taskDetailsActivity_name);
        kycView = findViewById(R.id.tv_taskDetailsActivity_kyc);
        postedView = findViewById(R.id.tv_taskDetailsActivity_posted);
        paidView = findViewById(R.id.tv_taskDetailsActivity_paid);
        referredByView = findViewById(R.id.tv_taskDetailsActivity_referredBy);
        referredByPlaceholderView = findViewById(R.id.referredByPlaceHolder);
        ratingView = findViewById(R.id.tv_taskDetailsActivity_rating);
        locationView = findViewById(R.id.tv_taskDetailsActivity_location);
        cardLayout = findViewById(R.id.cardView_taskDetailsActivity);

        progressBar = findViewById(R.id.task_detail_progress);
        progressBar.setVisibility(View.VISIBLE);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        TabLayout.Tab locationTab = tabLayout.newTab();
        locationTab.setText("LOCATION");
        tabLayout.addTab(locationTab);
        TabLayout.Tab mediaTab = tabLayout.newTab();
        mediaTab.setText("MEDIA");
        tabLayout.addTab(mediaTab);

        chatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobDetail != null) {
                    if (!TextUtils.isEmpty(jobDetail.getJobOwnerMobile())) {
                        boolean whatsapp = AppUtils.isAppInstalled(TaskDetailActivity.this, "com.whatsapp");
                        if (whatsapp) {
                            AppUtils.openWhatsAppChat(TaskDetailActivity.this, jobDetail.getJobOwnerMobile());
                        } else {
                            AppUtils.openMessaging(TaskDetailActivity.this, jobDetail.getJobOwnerMobile());
                        }
                    } else {
                        AppUtils.showToast(TaskDetailActivity.this, "Mobile no is not valid, therefore you can't chat");
                    }
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobDetail != null && !TextUtils.isEmpty(jobDetail.getDeepLink())) {
                    AppUtils.shareLink(TaskDetailActivity.this, jobDetail.getDeepLink());
                } else {
                    AppUtils.showToast(TaskDetailActivity.this, "referral link is not available");
                }

            }
        });

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobDetail != null) {
                    if (!TextUtils.isEmpty(jobDetail.getJobOwnerMobile())) {
                        AppUtils.callNumber(TaskDetailActivity.this, jobDetail.getJobOwnerMobile());
                    } else {
                        AppUtils.showToast(TaskDetailActivity.this, "Mobile no is not valid, therefore you can't call");
                    }
                }
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HIRED opens the decline dialog (2). Both spellings of in-progress open the defer
                // dialog (3). Everything else opens cancel-interest (1), including the case where
                // details have not loaded and jobDetail is null.
                if (jobDetail != null && jobDetail.getStatus().equalsIgnoreCase("HIRED")) {
                    showActionDialog(2);
                } else if (jobDetail != null && (jobDetail.getStatus().equalsIgnoreCase("In-Progress")
                            || jobDetail.getStatus().equalsIgnoreCase("IN_PROGRESS"))) {
                        showActionDialog(3);
                    }
                    else {
                    showActionDialog(1);
                }
            }
        });

        whatsAppShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobDetail != null && !TextUtils.isEmpty(jobDetail.getDeepLink())) {
                    AppUtils.shareLink(TaskDetailActivity.this, jobDetail.getDeepLink());
                } else {
                    AppUtils.showToast(TaskDetailActivity.this, "referral link is not available");
                }
            }
        });

        waitingPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobDetail != null) {
                    // The raw price is passed on here. loadJobDetails formats it through
                    // formatPrice before showing it.
                    String amount = jobDetail.getPrice();

                    Intent intent=new Intent(TaskDetailActivity.this, PaymentDoneActivity.class);
                    intent.putExtra("rating",(float) jobDetail.getRating());
                    intent.putExtra("description",jobDetail.getDescription());
                    intent.putExtra("address",jobDetail.getArea());
                    intent.putExtra("dateUpdated",Long.toString(jobDetail.getDateUpdated()));
                    intent.putExtra("amount",amount);
                    intent.putExtra("name",jobDetail.getTitle());
                    intent.putExtra("job_id",jobDetail.getId());
                    intent.putExtra("job_owner_id",jobDetail.getJobOwner());
                    startActivity(intent);
                }
            }
        });

        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // register the listener only once
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without KYC, the KYC screen opens with request code 1000. onActivityResult
                // resumes the apply only for that code.
                if (!AppUtils.isKycCompleted(TaskDetailActivity.this)) {
                    Intent i = new Intent(TaskDetailActivity.this, KycDetailsActivity.class);
                    i.putExtra("job_id", jobId);
                    startActivityForResult(i, 1000);
                } else {
                    if (jobDetail != null) {
                        // The button action follows the status. In-Progress completes the task,
                        // but only for the assigned worker. APPLY applies, and HIRED accepts
                        // through acceptTask. Any other status does nothing on a tap.
                        if (jobDetail.getStatus().equalsIgnoreCase("In-Progress")) {
                            // An empty worker id never matches, so a job with no worker cannot be
                            // completed from here.
                            if (!jobDetail.getJobWorker().isEmpty() && jobDetail.getJobWorker().equals(sessionManager.prefs.getString("userid", ""))) {
                                completeTask();
                            }
                        } else if (jobDetail.getStatus().equalsIgnoreCase("APPLY")) {
                            applyForTask();
                        } else if (jobDetail.getStatus().equalsIgnoreCase("HIRED")) {
                            acceptTask();
                        }
                    }
                }
            }
        });

        // fragments and titles must stay in the same order. Index 0 is LOCATION and index 1
        // is MEDIA, matching the tab texts.
        MutableTabPagerAdapter pagerAdapter = new MutableTabPagerAdapter(getSupportFragmentManager());
        locationFragment = new LocationFragment();
        mediaFragment = new OtherMediaFragment();
        pagerAdapter.fragments.add(locationFragment);
        pagerAdapter.titles.add("LOCATION");
        pagerAdapter.fragments.add(mediaFragment);
        pagerAdapter.titles.add("MEDIA");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        loadJobDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return(super.onOptionsItemSelected(item));
    }

    /**
     * type 1 is cancel interest, 2 is decline, and 3 is defer. Any other value keeps the layout's
     * own texts, and OK then only closes the dialog.
     */
    public void showActionDialog(int type) {
        View mView = getLayoutInflater().inflate(roz.post.task.earnmoney.R.layout.custom_dailog_box, null);
        Button okayBtn = mView.findViewById(roz.post.task.earnmoney.R.id.btn_alertokay);
        Button cancelBtn = mView.findViewById(roz.post.task.earnmoney.R.id.btn_alertcancel);
        TextView title = mView.findViewById(roz.post.task.earnmoney.R.id.custom_dialog_exit);
        TextView desc = mView.findViewById(roz.post.task.earnmoney.R.id.custom_dialog_title);
        if (type == 1) {
            title.setText(roz.post.task.earnmoney.R.string.cancel_interest);
            desc.setText(roz.post.task.earnmoney.R.string.cancel_interest_desc);
        } else if (type == 2) {
            title.setText(roz.post.task.earnmoney.R.string.decline_task);
            // ownerName is filled only after a successful load. Before that, the decline text gets
            // an empty name.
            desc.setText(getString(roz.post.task.earnmoney.R.string.decline_task_desc, ownerName));
        } else if (type == 3) {
            title.setText(roz.post.task.earnmoney.R.string.cancel_job);
            desc.setText(roz.post.task.earnmoney.R.string.decline_job_desc);
        }
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setView(mView);
        // Not cancelable, so only the two buttons close the dialog.
        mBuilder.setCancelable(false);
        final AlertDialog dialog = mBuilder.create();
        Window window = dialog.getWindow();
        window.setLayout(250, 500);


        okayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    cancelInterest();

                } else if (type == 2) {
                    declineTask();
                } else if (type == 3) {
                    Intent intent = new Intent(TaskDetailActivity.this, DeferTaskActivity.class);
                    intent.putExtra("job_id", jobId);
                    intent.putExtra("fromWhere", "Task");
                    intent.putExtra("isPoster", false);
                    startActivity(intent);
                    // This screen is closed, so Back from the defer screen does not return to it.
                    finish();
                }
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void applyForTask() {
        if (AppUtils.isNetworkAvailable(TaskDetailActivity.this)) {
            CallbackUtils.createService(progressBar,0,2)
                    .logInterest(jobId, sessionManager.prefs.getString("userid",""))
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(retrofit2.Call<JsonObject> call, Response<JsonObject> response) {
                            // The progress bar is hidden on every outcome, including failure.
                            progressBar.setVisibility(View.GONE);

                            if (response.isSuccessful()) {
                                // After a successful apply the details are fetched again, so the
                                // button and layout follow the new status.
                                loadJobDetails();
                            } else {
                                // A 401 goes to handleUnauthorized. Any other failure shows the
                                // message taken from the error body.
                                if (response.code() == 401) {
                                    Log.e(TAG, "Response code : " + response.code());
                                    AppUtils.handleUnauthorized(TaskDetailActivity.this);
                                } else {
                                    System.out.println("errorBody = " + response.errorBody());
                                    String errorMsg = AppUtils.parseErrorBody(response.errorBody());
                                    AppUtils.showToast(TaskDetailActivity.this, errorMsg);
                                }
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(TaskDetailActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    public void completeTask() {
        if (AppUtils.isNetworkAvailable(TaskDetailActivity.this)) {
            CallbackUtils.createService(progressBar,0,2)
                    .markJobComplete(jobId)
                    .enqueue(new TaskCompleteCallback(TaskDetailActivity.this));
        }
    }

    public void cancelInterest() {
        if (AppUtils.isNetworkAvailable(TaskDetailActivity.this)) {
            CallbackUtils.createService(progressBar,0,2)
                    .cancelInterest(jobId, sessionManager.prefs.getString("userid",""))
                    .enqueue(new CancelInterestCallback(TaskDetailActivity.this));
        }
    }

    public void declineTask() {
        CallbackUtils.createService(progressBar,0,2)
                .cancelHire(jobId, sessionManager.prefs.getString("userid",""))
                .enqueue(new TaskCancelCallback(TaskDetailActivity.this));
    }

    public void acceptTask() {
        if (AppUtils.isNetworkAvailable(TaskDetailActivity.this)) {
            CallbackUtils.createService(progressBar,0,2)
                    .assignJob(jobId, sessionManager.prefs.getString("userid", ""))
                    .enqueue(new TaskDetailCallback(TaskDetailActivity.this));
        }
    }

    public void loadJobDetails() {
        if (AppUtils.isNetworkAvailable(TaskDetailActivity.this)) {
            CallbackUtils.createService(progressBar,0,2).getJobDetailsComplete(jobId, sessionManager.prefs.getString("userid",""), jobOwner)
                    .enqueue(new Callback<JobsDetail>() {
                        @Override
                        public void onResponse(retrofit2.Call<JobsDetail> call, Response<JobsDetail> response) {
                            progressBar.setVisibility(View.GONE);

                            if (response.isSuccessful()) {
                                // The click handlers read this field, so after a refresh they act
                                // on the latest status and not on the parcel from the intent.
                                jobDetail = response.body();
                                cardLayout.setVisibility(View.VISIBLE);
                                acceptButton.setVisibility(View.VISIBLE);
                                JobsDetail jobResponseModel = response.body();
                                // The shared store is filled before loadMap and loadMedia are
                                // called on the fragments.
                                JobDetailStore.getInstance().jobDetail = jobResponseModel;
                                String jobOwnerId, jobWorkerId, amount;

                                jobOwnerId = jobResponseModel.getJobOwner();
                                jobWorkerId = jobResponseModel.getJobWorker();
                                amount = AppUtils.formatPrice(jobResponseModel.getPrice());
                                // The raw server status is the default button label. Only the
                                // HIRED and matching In-Progress branches below replace it, so
                                // every other status keeps the server text.
                                acceptButton.setText(jobResponseModel.getStatus());
                                amountView.setText(amount);
                                titleView.setText(jobResponseModel.getTitle());

                                locationView.setText(jobResponseModel.getArea());
                                if (jobResponseModel.isVerified()) {
                                    kycView.setVisibility(View.VISIBLE);
                                } else {
                                    kycView.setVisibility(View.INVISIBLE);
                                }
                                // A float cast before concatenation always shows a decimal part,
                                // e.g. 4 becomes "4.0".
                                ratingView.setText("" + (float) jobResponseModel.getAvgReview());
                                if (TextUtils.isEmpty(jobResponseModel.getName())) {
                                    // With no name, the formatted owner mobile is used for
                                    // display. The decline dialog text uses it as well.
                                    ownerName = AppUtils.formatMobileNumber(jobResponseModel.getJobOwnerMobile());
                                } else {
                                    ownerName = jobResponseModel.getName();
                                }
                                nameView.setText(ownerName);
                                // An int cast drops any fraction, e.g. 3.0 becomes "3".
                                postedView.setText("" + (int) jobResponseModel.getJobsPosted());
                                paidView.setText("" + (int) jobResponseModel.getJobsPaidFor());
                                referredByPlaceholderView.setVisibility(View.INVISIBLE);
                                if (TextUtils.isEmpty(jobResponseModel.getReferrerName())) {
                                    referredByView.setVisibility(View.INVISIBLE);
                                } else {
                                    referredByView.setText(jobResponseModel.getReferrerName());
                                }

                                locationFragment.loadMap();
                                mediaFragment.loadMedia();

                                // The image is loaded only for a non-empty URL while the activity
                                // is still alive. The response can arrive after the user has left
                                // the screen.
                                if (jobResponseModel.getProfilePicUrl() != null && !jobResponseModel.getProfilePicUrl().equals("") && !isFinishing() && !isDestroyed()) {
                                    AppUtils.getImageLoader(TaskDetailActivity.this)
                                            .load(jobResponseModel.getProfilePicUrl())
                                            .placeholder(roz.post.task.earnmoney.R.drawable.ic_user_)
                                            .error(roz.post.task.earnmoney.R.drawable.ic_user_)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .priority(Priority.HIGH)
                                            .into(profilePicView);
                                }

                                // keep the task list in sync with the refreshed status
                                if (referToken == null || !referToken.equals("fromReferLink")) {
                                    // jobPosition indexes TaskFragment.jobs, and the list can hold
                                    // fewer entries than when this screen was opened. With
                                    // position 3 and only 2 jobs left, the refresh is skipped
                                    // instead of reading out of range.
                                    if (TaskFragment.jobs.size() > jobPosition) {
                                        Job job = TaskFragment.jobs.get(jobPosition);
                                        // Statuses are compared case-insensitively. A job that has
                                        // just become APPLIED is moved to index 0 of the list. Any
                                        // other status is written back at the same position.
                                        if (!job.getStatus().equalsIgnoreCase(jobResponseModel.getStatus()) && jobResponseModel.getStatus().equalsIgnoreCase("APPLIED")) {
                                            job.setStatus(jobResponseModel.getStatus());
                                            int indexPosition = TaskFragment.jobs.indexOf(job);
                                            TaskFragment.jobs.remove(indexPosition);
                                            TaskFragment.jobs.add(0, job);
                                        } else {
                                            job.setStatus(jobResponseModel.getStatus());
                                            TaskFragment.jobs.set(jobPosition, job);
                                        }
                                        TaskFragment.jobAdapter.notifyDataSetChanged();
                                    }
                                }


                                // This chain only picks the card and share layout for the
                                // list-side statuses. The second chain below is evaluated
                                // separately, so In-Progress and the payment statuses set their
                                // own layout whatever this one did.
                                if (jobResponseModel.getStatus().equalsIgnoreCase("APPLY") ||
                                        jobResponseModel.getStatus().equalsIgnoreCase("SUBMITTED")) {
                                    cardLayout.setVisibility(View.GONE);
                                    whatsAppShareLayout.setVisibility(View.VISIBLE);
                                }

                                else if (jobResponseModel.getStatus().equalsIgnoreCase("HIRED")) {
                                    cardLayout.setVisibility(View.VISIBLE);
                                    cancelLayout.setVisibility(View.VISIBLE);
                                    cancelButtonText.setText(R.string.decline);
                                    shareLayout.setVisibility(View.GONE);
                                    whatsAppShareLayout.setVisibility(View.GONE);
                                    acceptButton.setText(R.string.accept_task);
                                }
                                else if (jobResponseModel.getStatus().equalsIgnoreCase("APPLIED")) {
                                    cardLayout.setVisibility(View.VISIBLE);
                                    cancelLayout.setVisibility(View.VISIBLE);
                                    callLayout.setVisibility(View.GONE);
                                    chatLayout.setVisibility(View.GONE);
                                    shareLayout.setVisibility(View.GONE);
                                    whatsAppShareLayout.setVisibility(View.GONE);
                                    acceptButton.setEnabled(false);
                                    acceptButton.setGravity(Gravity.CENTER);
                                    acceptButton.setBackgroundColor(androidx.core.content.ContextCompat.getColor(TaskDetailActivity.this, R.color.colorIron));
                                    acceptButton.setTextColor(getColor(R.color.colorBlack));

                                }

                                // The card and Complete Task label appear only when the stored
                                // userid equals the job's worker. For anyone else, an In-Progress
                                // job keeps the layout from the first chain.
                                if (jobResponseModel.getStatus().equalsIgnoreCase("In-Progress")) {
                                    if (!jobResponseModel.getJobWorker().isEmpty() && jobResponseModel.getJobWorker().equals(sessionManager.prefs.getString("userid", ""))) {
                                        whatsAppShareLayout.setVisibility(View.GONE);
                                        cardLayout.setVisibility(View.VISIBLE);
                                        acceptButton.setText(R.string.complete_task);
                                    }
                                }
                                else if (jobResponseModel.getStatus().equalsIgnoreCase("MARKED_COMPLETED_AND_PENDING_PAYMENT")) {
                                    whatsAppShareLayout.setVisibility(View.GONE);
                                    cardLayout.setVisibility(View.VISIBLE);
                                    waitingPaymentButton.setVisibility(View.VISIBLE);
                                    acceptButton.setVisibility(View.GONE);
                                }
                                else if (jobResponseModel.getStatus().equalsIgnoreCase("PAYMENT_DONE_BY_JOBOWNER")) {
                                    // With fromWhere "TransactionDone" the payment screen is not
                                    // opened from here. Any other caller sees it each time the
                                    // details load with this status.
                                    if(!fromWhere.equalsIgnoreCase("TransactionDone")) {

                                        Intent intent = new Intent(TaskDetailActivity.this, PaymentDoneActivity.class);
                                        intent.putExtra("amount", amount);
                                        intent.putExtra("dateUpdated", Long.toString(jobResponseModel.getDateUpdated()));
                                        intent.putExtra("name", jobResponseModel.getTitle());
                                        intent.putExtra("job_id", jobResponseModel.getId());
                                        intent.putExtra("job_owner_id", jobResponseModel.getJobOwner());
                                        startActivity(intent);
                                    }
                                } else if (jobResponseModel.getStatus().equalsIgnoreCase("PAYMENT_RECIEVED")) {
                                    whatsAppShareLayout.setVisibility(View.GONE);
                                    cardLayout.setVisibility(View.GONE);
                                }


                            } else {
                                if (response.code() == 401) {
                                    Log.e(TAG, "Response code : " + response.code());
                                    AppUtils.handleUnauthorized(TaskDetailActivity.this);
                                } else {
                                    System.out.println("errorBody = " + response.errorBody());
                                    String errorMsg = AppUtils.parseErrorBody(response.errorBody());
                                    AppUtils.showToast(TaskDetailActivity.this, errorMsg);
                                }
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<JobsDetail> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(TaskDetailActivity.this, "Server Error", Toast.LENGTH_LONG).show();
                        }
                    });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The apply resumes only when KYC returned RESULT_OK and the job is still APPLY. For any
        // other status the user has to tap again.
        if (requestCode == 1000 && RESULT_OK == resultCode) {
            if (jobDetail != null && jobDetail.getStatus().equals("APPLY")) {
                applyForTask();
            }
        }
    }
}
