/*
 * Shows a payment screen for one task, filled from the launching Intent: amount, name, address,
 * job id, date and rating. The pay-cash button and cancel row get listener objects, and each is
 * handed the activity itself, so they can reach its public fields and views. If a worker id is
 * supplied, the progress bar appears and that worker's profile is requested in the background.
 * ProfileFetchCallback also receives the activity and handles the reply.
 */
package roz.post.task.earnmoney.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import common.util.AppUtils;

import app.network.ApiClient;
import app.callbacks.PayClickListener;
import app.callbacks.DeferClickListener;
import app.callbacks.ProfileFetchCallback;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.ProfileDetail;

public class PaymentSuccessActivity extends AppCompatActivity {
    public static final String LOG_TAG = PaymentSuccessActivity.class.getSimpleName();


    public TextView taskIdView, addressView, descView, amountView, titleNameView, nameView;

    public Button btnPaidCash;
    public LinearLayout llCancel;
    public String jobId, workerId,dateUpdated,address,name, amount;

    public float rating;

    public ProgressDialog progressDialog;
    public ProgressBar progressBar;
    public ProfileDetail profileDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amount = getIntent().getStringExtra("amount");
        // The amount is run through AppUtils.formatPrice once here, so amountView shows the
        // formatted string rather than the raw extra.
        amount = AppUtils.formatPrice(amount);
        name = getIntent().getStringExtra("name");
        getIntent().getStringExtra("description");
        address = getIntent().getStringExtra("address");
        jobId = getIntent().getStringExtra("job_id");
        dateUpdated = getIntent().getStringExtra("dateUpdated");
        rating = getIntent().getFloatExtra("rating",0);

        // Without this extra, workerId stays null, and the TextUtils.isEmpty check below skips the
        // profile request.
        if (getIntent().hasExtra("job_worker_id")){
            workerId = getIntent().getStringExtra("job_worker_id");
        }

        taskIdView = findViewById(R.id.tv_paymentSuccessActivity_taskId);
        addressView = findViewById(R.id.tv_paymentSuccessActivity_address);
        descView = findViewById(R.id.tv_paymentSuccessActivity_desc);
        amountView = findViewById(R.id.tv_paymentSuccessActivity_amount);
        titleNameView = findViewById(R.id.tv_paymentSuccessActivity_titleName);
        nameView = findViewById(R.id.tv_paymentSuccessActivity_name);
        btnPaidCash = findViewById(R.id.btn_paymentSuccessActivity_paidCash);
        llCancel = findViewById(R.id.ll_paymentSuccessActivity_cancel);

        progressBar = findViewById(R.id.progressBar);
        // The bar starts hidden and is shown only while the profile request is in flight.
        progressBar.setVisibility(View.GONE);

        amountView.setText(String.valueOf(amount));
        addressView.setText(address);
        descView.setText(name);
        // The label is built as "Task ID " plus the raw job id, so a missing extra shows "Task ID
        // null".
        taskIdView.setText("Task ID " + jobId);


        btnPaidCash.setOnClickListener(new PayClickListener(this));

        llCancel.setOnClickListener(new DeferClickListener(this));

        // Load the worker's profile when a worker is attached to the task
        if (!TextUtils.isEmpty(workerId)) {
            progressBar.setVisibility(View.VISIBLE);
            // enqueue runs the call off the main thread, and Retrofit delivers the result to
            // ProfileFetchCallback on the main thread, so it can update views directly.
            ApiClient.createForServer(3).getApiService().getUserProfile(workerId).enqueue(new ProfileFetchCallback(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow just finishes, returning to whatever screen launched this one; the call
        // still falls through to super.
        if (id == android.R.id.home) {

            finish();
        }

        return super.onOptionsItemSelected(item);
    }


}
