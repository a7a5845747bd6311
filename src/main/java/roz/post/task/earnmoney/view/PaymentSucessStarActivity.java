/*
 * Shows a payment-confirmation screen with a star rating, filled from Intent extras. The type
 * extra chooses the wording: "doer" reads "received from" the owner name, and "poster" reads "paid
 * to" the worker name. A millisecond timestamp is formatted for display, and rating changes go to
 * RatingChangeListener, which is handed the activity. Back and Up both reset PaymentFlow and
 * restart MainActivity as a fresh task, so the payment screens are not left on the back stack.
 */
package roz.post.task.earnmoney.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.callbacks.RatingChangeListener;

import roz.post.task.earnmoney.R;

public class PaymentSucessStarActivity extends AppCompatActivity {
    public static final String LOG_TAG = PaymentSucessStarActivity.class.getSimpleName();
    public TextView dateView, taskIdView;
    public TextView nameView, amountView;

    public RatingBar ratingBar;
    public String amount = "", jobId, dateUpdated,ownerName, workerName, taskRole, type;
    public float rating;
    public ProgressDialog progressDialog;


    @Override
    public void onBackPressed() {
        PaymentFlow.reset();
        // Return to a fresh MainActivity task
        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; the three flags empty the current
        // task and start MainActivity as its root.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        // This activity is also finished explicitly, rather than relying on the task clear alone.
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_sucess_star);

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amount = getIntent().getStringExtra("amount");
        getIntent().getStringExtra("name");
        jobId = getIntent().getStringExtra("job_id");
        rating = getIntent().getFloatExtra("rating", 0);
        dateUpdated = getIntent().getStringExtra("dateUpdated");
        type = getIntent().getStringExtra("type");

        if (getIntent().hasExtra("job_owner_name")) {
            ownerName = getIntent().getStringExtra("job_owner_name");
        }
        if (getIntent().hasExtra("job_worker_name")) {
            workerName = getIntent().getStringExtra("job_worker_name");
        }

        taskRole = type; // every caller that sends task_role sends the same value as type
        // When present, task_role overrides the value copied from type.
        if (getIntent().hasExtra("task_role")) {
            taskRole = getIntent().getStringExtra("task_role");
        }




        dateView = findViewById(R.id.tv_paymentSuccessStarActivity_date);
        taskIdView = findViewById(R.id.tv_paymentSuccessStarActivity_taskId);
        ratingBar = findViewById(R.id.rb_paymentSuccessStarActivity_ratingBar);
        nameView = findViewById(R.id.tv_paymentSuccessStarActivity_name);
        amountView = findViewById(R.id.tv_paymentSuccessStarActivity_amount);

        // Only "doer" and "poster" set nameView; any other type leaves the text from the layout.
        if (type.equals("doer")){
            nameView.setText("Received successfully from " + ownerName);
        } else if (type.equals("poster")){
            nameView.setText("Paid successfully to " + workerName);
        }
        amountView.setText(amount);

        // The rating defaults to 0, which shows no stars. It is set before the listener is
        // attached at the end of onCreate, so this initial value does not reach
        // RatingChangeListener.
        ratingBar.setRating(rating);
        taskIdView.setText("Task ID : " + jobId);

        // dateUpdated must be a decimal count of milliseconds since the epoch; a non-numeric value
        // makes parseLong throw NumberFormatException. An empty string leaves the date view at its
        // layout text.
        if (!dateUpdated.isEmpty()) {
            long mills = Long.parseLong(dateUpdated);
            Log.d("date", String.valueOf(mills));
            // The pattern gives a two-digit day, short month name, four-digit year and 12-hour
            // time with an AM/PM marker, using the device's default locale and time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
            String date = simpleDateFormat.format(new Date(mills));
            dateView.setText(date);
        }

        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up goes through onBackPressed, so it gets the same PaymentFlow reset and
            // MainActivity restart as the Back button.
            onBackPressed();

        }

        return super.onOptionsItemSelected(item);
    }


}
