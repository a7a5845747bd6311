package app.callbacks;

import android.util.Log;

import java.util.TimerTask;

import roz.post.task.earnmoney.view.PaymentDoneActivity;

/**
 * Timer job that runs the payment submission through the activity's uiHandler.
 */
public class PaymentTimerTask extends TimerTask {

    public final PaymentDoneActivity activity;

    public PaymentTimerTask(PaymentDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A TimerTask runs on the Timer's own thread; posting makes checkPaymentStatus run on
        // uiHandler's thread.
        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("TAG", "Application Timer executed");
                PaymentDoneActivity.checkPaymentStatus(activity);
            }
        });
    }
}
