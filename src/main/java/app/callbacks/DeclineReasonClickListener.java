/*
 * Builds the final decline reason from the ticked reasons and the free-text field and stores it on
 * the activity. If any reason was given, it opens a non-cancellable confirmation dialog whose
 * wording depends on whether the flow came from payment. The dialog's buttons get
 * CancelConfirmClickListener, which reads the stored reason, and DialogDismissClickListener. An
 * empty reason only shows a toast.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.view.DeferTaskActivity;

public class DeclineReasonClickListener implements View.OnClickListener {
    public final DeferTaskActivity activity;

    public DeclineReasonClickListener(DeferTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Joins the selected reasons with commas, e.g. ["Busy","Price"] gives "Busy,Price"; an
        // empty list gives an empty string, which the checks below rely on.
        activity.declineReason = TextUtils.join(",", activity.declineReasons);
        // Typed text is appended after a comma, or used alone when no box was ticked, so "Busy"
        // plus "Sick" becomes "Busy,Sick" and typed text alone has no leading comma.
        if (!TextUtils.isEmpty(activity.otherReasonEditText.getText().toString())){
            if (!TextUtils.isEmpty(activity.declineReason)){
                activity.declineReason = activity.declineReason+","+activity.otherReasonEditText.getText().toString();
            } else {
                activity.declineReason = activity.otherReasonEditText.getText().toString();
            }
        }

        Log.d(DeferTaskActivity.TAG, "Final reason to decline : " + activity.declineReason);

        if (!TextUtils.isEmpty(activity.declineReason)) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View dialoglayout = layoutInflater.inflate(R.layout.custom_dailog_box,null);

            Button btn_alertokay = dialoglayout.findViewById(R.id.btn_alertokay);
            Button btn_alertcancel = dialoglayout.findViewById(R.id.btn_alertcancel);
            TextView custom_dialog_exit = dialoglayout.findViewById(R.id.custom_dialog_exit);
            TextView custom_dialog_title = dialoglayout.findViewById(R.id.custom_dialog_title);
            // Matched without regard to case; DeferClickListener sends "Payment" as the fromWhere
            // extra, and any other or empty value gets the task wording.
            if (!TextUtils.isEmpty(activity.fromWhere) && activity.fromWhere.equalsIgnoreCase("Payment")) {
                custom_dialog_exit.setText(R.string.cancel_payment);
                custom_dialog_title.setText(R.string.defer_on_payment);
            } else {
                custom_dialog_exit.setText(R.string.cancel_job);
                custom_dialog_title.setText(R.string.defer_on_going_task);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(dialoglayout);
            builder.setCancelable(false);
            final AlertDialog dialog = builder.create();
            // Window size is given in pixels and set before the dialog is shown.
            dialog.getWindow().setLayout(250, 500);

            btn_alertokay.setOnClickListener(new CancelConfirmClickListener(activity,dialog));
            btn_alertcancel.setOnClickListener(new DialogDismissClickListener(activity,dialog));

            dialog.show();
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.please_share_the_reason_of_cancellation, Toast.LENGTH_LONG).show();
        }
    }
}
