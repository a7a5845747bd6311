/*
 * Collects the reasons a user gives for cancelling a task or a payment. onCreate reads the job id,
 * origin, role and status from the launching intent, picks a title, shows one of three checkbox
 * groups and registers the activity as listener on every checkbox. onCheckedChanged keeps
 * declineReasons in step with the checked boxes by adding or removing each box's label text. The
 * cancel button gets a DeclineReasonClickListener built with this activity.
 */
package roz.post.task.earnmoney.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Objects;

import app.callbacks.DeclineReasonClickListener;

import roz.post.task.earnmoney.R;

public class DeferTaskActivity extends AppCompatActivity
    implements CompoundButton.OnCheckedChangeListener {

  public static final String TAG = DeferTaskActivity.class.getSimpleName();
  public EditText otherReasonEditText;

  public MaterialButton cancelButton;

  public CheckBox doerReason1;

  public CheckBox doerReason2;

  public CheckBox doerReason3;

  public CheckBox doerReason4;

  public CheckBox doerReason5;

  public CheckBox posterReason1;

  public CheckBox posterReason2;

  public CheckBox posterReason3;

  public CheckBox posterReason4;

  public CheckBox posterReason5;

  public CheckBox posterReason6;

  public String jobId = "";
  public String declineReason = "";

  /**
   * Holds the label texts of the checked boxes in the order they were checked; two boxes with the
   * same label would add two equal entries.
   */
  public ArrayList<String> declineReasons;

  public String fromWhere = "Task";


  public boolean isPoster = true;
  /**
   * Stays empty unless the intent carries a "status" extra.
   */
  public String status = "";


  public ConstraintLayout posterCancellationLayout;

  public ConstraintLayout doerCancellationLayout;

  public ConstraintLayout posterCancellationLayoutBeforeStart;


  public CheckBox posterReasonBeforeStart1;

  public CheckBox posterReasonBeforeStart2;

  public CheckBox posterReasonBeforeStart3;

  public CheckBox posterReasonBeforeStart4;

  public ProgressBar progressBar;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_defer_task);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    // getStringExtra returns null for a missing extra, so jobId and fromWhere may end up null
    // despite their field defaults, while isPoster falls back to true.
    jobId = getIntent().getStringExtra("job_id");
    fromWhere = getIntent().getStringExtra("fromWhere");
    isPoster = getIntent().getBooleanExtra("isPoster", true);

    if (getIntent().hasExtra("status"))
      status = getIntent().getStringExtra("status");

    // TextUtils.isEmpty is true for null as well as for "", so a missing origin never reaches
    // equalsIgnoreCase and gets the "Task Cancellation" title; the match ignores case, e.g.
    // "payment" also picks the payment title.
    if (!TextUtils.isEmpty(fromWhere) && fromWhere.equalsIgnoreCase("Payment")) {
      Objects.requireNonNull(getSupportActionBar()).setTitle("Payment Cancellation");

    } else {
      Objects.requireNonNull(getSupportActionBar()).setTitle("Task Cancellation");
    }

    declineReasons = new ArrayList<>();

    progressBar = findViewById(R.id.progressBar);
    posterCancellationLayout = findViewById(R.id.posterCancellationLayout);
    doerCancellationLayout = findViewById(R.id.doerCancellationLayout);
    posterCancellationLayoutBeforeStart = findViewById(R.id.posterCancellationLayoutBeforeTaskStart);

    // Exactly one of the three groups ends up visible: a poster with status "POSTED" in any case
    // sees the before-start group, any other poster sees the poster group, and a non-poster sees
    // the doer group even when the status is "POSTED", since isPoster is tested first.
    if (isPoster && !TextUtils.isEmpty(status) && status.equalsIgnoreCase("POSTED")) {
      posterCancellationLayoutBeforeStart.setVisibility(View.VISIBLE);
      posterCancellationLayout.setVisibility(View.GONE);
      doerCancellationLayout.setVisibility(View.GONE);

    } else if (isPoster) {
      posterCancellationLayout.setVisibility(View.VISIBLE);
      doerCancellationLayout.setVisibility(View.GONE);
      posterCancellationLayoutBeforeStart.setVisibility(View.GONE);

    } else {
      posterCancellationLayout.setVisibility(View.GONE);
      doerCancellationLayout.setVisibility(View.VISIBLE);
      posterCancellationLayoutBeforeStart.setVisibility(View.GONE);
    }

    cancelButton = findViewById(R.id.task_cancel_button);
    otherReasonEditText = findViewById(R.id.other_reason_edittext);

    posterReason1 = findViewById(R.id.poster_reason_1);
    posterReason2 = findViewById(R.id.poster_reason_2);
    posterReason3 = findViewById(R.id.poster_reason_3);
    posterReason4 = findViewById(R.id.poster_reason_4);
    posterReason5 = findViewById(R.id.poster_reason_5);
    posterReason6 = findViewById(R.id.poster_reason_6);

    posterReasonBeforeStart1 = findViewById(R.id.poster_reason_before_start_1);
    posterReasonBeforeStart2 = findViewById(R.id.poster_reason_before_start_2);
    posterReasonBeforeStart3 = findViewById(R.id.poster_reason_before_start_3);
    posterReasonBeforeStart4 = findViewById(R.id.poster_reason_before_start_4);

    doerReason1 = findViewById(R.id.doer_reason_1);
    doerReason2 = findViewById(R.id.doer_reason_2);
    doerReason3 = findViewById(R.id.doer_reason_3);
    doerReason4 = findViewById(R.id.doer_reason_4);
    doerReason5 = findViewById(R.id.doer_reason_5);

    // All 15 boxes (6 poster, 5 doer, 4 before-start) share this listener, including those in
    // hidden groups; a box in a GONE group cannot be tapped, so user input comes only from the
    // visible group.
    posterReason1.setOnCheckedChangeListener(this);
    posterReason2.setOnCheckedChangeListener(this);
    posterReason3.setOnCheckedChangeListener(this);
    posterReason4.setOnCheckedChangeListener(this);
    posterReason5.setOnCheckedChangeListener(this);
    posterReason6.setOnCheckedChangeListener(this);

    doerReason1.setOnCheckedChangeListener(this);
    doerReason2.setOnCheckedChangeListener(this);
    doerReason3.setOnCheckedChangeListener(this);
    doerReason4.setOnCheckedChangeListener(this);
    doerReason5.setOnCheckedChangeListener(this);

    posterReasonBeforeStart1.setOnCheckedChangeListener(this);
    posterReasonBeforeStart2.setOnCheckedChangeListener(this);
    posterReasonBeforeStart3.setOnCheckedChangeListener(this);
    posterReasonBeforeStart4.setOnCheckedChangeListener(this);

    cancelButton.setOnClickListener(new DeclineReasonClickListener(this));

  }


  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // Every listed id falls through to the one shared block; an id that is not listed skips it and
    // only reaches the log call.
    switch (compoundButton.getId()) {
      case R.id.poster_reason_1:
      case R.id.poster_reason_2:
      case R.id.poster_reason_3:
      case R.id.poster_reason_4:
      case R.id.poster_reason_5:
      case R.id.poster_reason_6:

      case R.id.poster_reason_before_start_1:
      case R.id.poster_reason_before_start_2:
      case R.id.poster_reason_before_start_3:
      case R.id.poster_reason_before_start_4:


      case R.id.doer_reason_1:
      case R.id.doer_reason_2:
      case R.id.doer_reason_3:
      case R.id.doer_reason_4:
      case R.id.doer_reason_5:

        // The list stores the text the box displays, so its entries follow the label strings of
        // the layout and any translation of them.
        String text = ((CheckBox) compoundButton).getText().toString();
        if (isChecked) {
          declineReasons.add(text);
        } else {
          // Removes the first entry equal to the label; if no entry matches, the list stays
          // unchanged.
          declineReasons.remove(text);
        }
        break;
    }
    Log.d(TAG, "Reason to Decline list " + declineReasons.size());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

      // Up closes this activity directly instead of going through back handling, then falls
      // through to the default handler, whose result is returned.
      case android.R.id.home:
        finish();
    }
    return super.onOptionsItemSelected(item);
  }
}
