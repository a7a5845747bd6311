/*
 * Covers the poster paying for finished work. workDone assigns a doer and puts the shared job in
 * DONE_PENDING_PAYMENT before each test, and openPay builds the intent the task list sends for
 * "PAY". The paid-cash button moves the job to PAID and opens the rating screen with the amount.
 * Cancel leads to DeferTaskActivity titled Payment Cancellation, where a checked reason and the
 * confirm dialog set the job to POSTER_DEFERRED with that reason saved.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;
import roz.post.task.earnmoney.R;

public class PaymentSuccessActivityTest extends PosterTest {

    private Store.User worker;

    @Before
    public void workDone() {
        worker = doer("9000000002", "Ravi");
        job.worker = worker.id;
        job.state = Store.State.DONE_PENDING_PAYMENT;
    }

    /** PaymentSuccessActivity as the task list opens it for a task waiting for payment ("PAY"). */
    private PaymentSuccessActivity openPay() {
        // Every extra is a string except rating, a double. The date is the job's updated time and
        // the amount is the price, each turned into a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentSuccessActivity.class)
                .putExtra("dateUpdated", Long.toString(job.updated)).putExtra("rating", 0.0)
                .putExtra("description", job.description).putExtra("address", job.area)
                .putExtra("amount", String.valueOf(job.price)).putExtra("name", job.title)
                .putExtra("job_id", job.id).putExtra("job_worker_id", job.worker);
        return open(PaymentSuccessActivity.class, intent);
    }

    @Test
    public void showsWhatIsOwedAndPaidMarksItPaid() {
        PaymentSuccessActivity activity = openPay();
        assertEquals("500", activity.amountView.getText().toString());
        assertEquals("Indiranagar", activity.addressView.getText().toString());
        // The name line is awaited, unlike the amount and address, which are shown straight from
        // the extras.
        await(() -> activity.nameView.getText().toString().equals("Please Pay Ravi"));
        assertEquals("Ravi has successfully finished the task", activity.titleNameView.getText().toString());

        activity.btnPaidCash.performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The state is checked only after the next activity has started, so the change to PAID has
        // reached the store by then.
        assertEquals(Store.State.PAID, job.state);
        Intent thanks = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaymentSucessStarActivity.class.getName(), thanks.getComponent().getClassName());
        assertEquals("500", thanks.getStringExtra("amount"));
    }

    @Test
    public void cancelOpensThePaymentDeferral() {
        PaymentSuccessActivity activity = openPay();
        activity.llCancel.performClick();
        DeferTaskActivity defer = next(DeferTaskActivity.class);
        assertEquals("Payment Cancellation", defer.getSupportActionBar().getTitle().toString());

        defer.posterReason1.setChecked(true);
        defer.cancelButton.performClick();
        // The confirmation dialog must read "Cancel payment" before the deferral goes ahead.
        assertEquals("Cancel payment", confirm());
        await(() -> job.state == Store.State.POSTER_DEFERRED);
        // The saved reason is the label text of the checked option.
        assertEquals(defer.posterReason1.getText().toString(), job.deferReason);
    }
}
