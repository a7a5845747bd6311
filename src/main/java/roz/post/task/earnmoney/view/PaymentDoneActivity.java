/*
 * Shows the details of a completed job payment from intent extras and keeps a status timer running
 * while the screen is visible. onCreate fills the views from the extras and disables the done
 * button for two statuses. When a job owner id is supplied, it also loads that owner's profile
 * with a spinner shown. onStart schedules a PaymentTimerTask every 10 seconds and onStop cancels
 * it, so the task runs only between those two calls. checkPaymentStatus is a static entry that
 * sends the job-status request and hands the reply to PaymentStatusCallback.
 */
package roz.post.task.earnmoney.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

import common.util.AppUtils;

import app.callbacks.PaymentDoneClickListener;
import app.callbacks.PaymentHelpClickListener;
import app.callbacks.PaymentStatusCallback;
import app.callbacks.PaymentTimerTask;
import app.callbacks.PaymentDoneProfileCallback;
import app.network.ApiClient;
import app.image.compress.PrefsManager;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.ProfileDetail;

public class PaymentDoneActivity extends AppCompatActivity {

    
    public TextView taskFeeView;
    
    public TextView totalFeeView;
    public Button doneButton;
    public TextView helpView;
    /**
     * Set only when the extra is present; it stays null otherwise, and then no profile request is
     * made.
     */
    public String jobOwnerId;
    public ProfileDetail profileDetail;
    public String amount;
    public String name;
    public String jobId;
    public PrefsManager prefs;
    /**
     * Defaults to 0 when the extra is missing.
     */
    public float rating;
    public String status;

    public String address;
    public TextView addressView;

    public TextView descriptionView;

    public TextView amountView;
    public String dateUpdated;
    public CheckBox amountCheckBox;
    public ProgressBar progressBar;
    /**
     * Created in onStart and set back to null in onStop, so both timer fields are non-null only
     * while the activity is started.
     */
    public Timer timer;
    public TimerTask timerTask;
    public static final String TAG = PaymentDoneActivity.class.getSimpleName();
    
    public ProgressDialog progressDialog;
    
    /**
     * Created during construction on the main thread, so its posts run on the UI thread, unlike
     * Timer tasks, which run on the timer's own thread.
     */
    public final Handler uiHandler = new Handler();

    /**
     * Takes the activity as an argument, so any holder of a reference can trigger a check. It
     * returns early once the activity is finishing or destroyed and sends nothing when offline.
     * The request carries the job id and the stored user id, or "" when none is stored.
     */
    public static void checkPaymentStatus(final PaymentDoneActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (AppUtils.isNetworkAvailable(activity)) {
            ApiClient.createForServer(2).getApiService().getJobDetailsComplete(activity.jobId, activity.prefs.prefs.getString("userid", ""), "").enqueue(new PaymentStatusCallback(activity));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_done);
        this.getSupportActionBar().setTitle("Payment Done");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.prefs = PrefsManager.getInstance(this);
        this.amount = this.getIntent().getStringExtra("amount");
        // The raw amount is replaced by its formatted form before any view uses it, so all four
        // amount displays show the same text.
        this.amount = AppUtils.formatPrice(this.amount);
        name = this.getIntent().getStringExtra("name");
        jobId = this.getIntent().getStringExtra("job_id");
        String description = this.getIntent().getStringExtra("description");
        this.address = this.getIntent().getStringExtra("address");
        this.dateUpdated = this.getIntent().getStringExtra("dateUpdated");
        this.status = this.getIntent().getStringExtra("status");
        this.rating = this.getIntent().getFloatExtra("rating", 0f);
        if (this.getIntent().hasExtra("job_owner_id")) {
            jobOwnerId = getIntent().getStringExtra("job_owner_id");
        }
        this.helpView = (TextView) this.findViewById(R.id.tv_paymentDoneActivity_help);
        this.addressView = (TextView) this.findViewById(R.id.tv_paymentDoneActivity_address);
        this.descriptionView = (TextView) this.findViewById(R.id.tv_paymentDoneActivity_desc);
        this.amountCheckBox = (CheckBox) this.findViewById(R.id.cb_paymentDoneActivity_amount);
        this.amountView = (TextView) this.findViewById(R.id.tv_paymentDoneActivity_amount);
        this.taskFeeView = (TextView) this.findViewById(R.id.tv_paymentDoneActivity_taskFee);
        TextView rozFeeView = (TextView) this.findViewById(R.id.tv_paymentDoneActivity_rozFee);
        this.totalFeeView = (TextView) this.findViewById(R.id.tv_paymentDoneActivity_totalFee);
        this.doneButton = (Button) this.findViewById(R.id.btn_paymentDoneActivity_done);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.progressBar.setVisibility(View.GONE);
        this.addressView.setText(this.address);
        this.descriptionView.setText(name);
        this.amountView.setText(amount);
        // Task fee and total both show the same amount, prefixed with a rupee sign.
        taskFeeView.setText("₹ " + amount);
        totalFeeView.setText("₹ " + amount);
        amountCheckBox.setText(getString(R.string.received_amount) + amount);
        // For either of these two statuses the button is disabled and greyed with a pending label.
        // Any other status, including a null or empty one, leaves it active.
        if (!TextUtils.isEmpty(this.status)) {
            if (this.status.equals("MARKED_COMPLETED_AND_PENDING_PAYMENT") || this.status.equals("COMPLETED")) {
                doneButton.setText(R.string.payment_pending);
                doneButton.setEnabled(false);
                doneButton.setBackgroundResource(R.drawable.button_grey_circle);
            }
        }
        doneButton.setOnClickListener(new PaymentDoneClickListener(this));
        // isEmpty treats both a missing extra (null) and an empty id as no owner, so the spinner
        // is shown only when the profile request is actually sent.
        if (!TextUtils.isEmpty(jobOwnerId)) {
            progressBar.setVisibility(View.VISIBLE);
            ApiClient.createForServer(3).getApiService().getUserProfile(jobOwnerId).enqueue(new PaymentDoneProfileCallback(this));
        }
        this.helpView.setOnClickListener(new PaymentHelpClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.timer = new Timer();
        this.timerTask = new PaymentTimerTask(this);
        // The first run comes after 10 seconds and then every 10 seconds. java.util.Timer runs the
        // task on its own background thread, not the UI thread.
        this.timer.schedule(this.timerTask,10000, 10000);
        Log.d("TAG", "Application Timer Started");
    }

    @Override
    public void onStop() {
        // Cancelling and clearing both fields lets the next onStart build a fresh Timer, since a
        // cancelled Timer cannot be scheduled again.
        super.onStop();
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
        Log.d("TAG", "Application Time Stopped");
    }

}
