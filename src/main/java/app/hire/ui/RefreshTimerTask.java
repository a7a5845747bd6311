/*
 * Runs on the java.util.Timer thread at each tick and reposts the fetch to the fragment's handler,
 * so fetchApplicants runs on that handler's looper thread.
 */
package app.hire.ui;

import android.util.Log;

import java.util.TimerTask;

/**
 * Task for timer refresh
 */
public class RefreshTimerTask extends TimerTask {
    public final ApplicantFragment fragment;

    public RefreshTimerTask(ApplicantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("TAG", "Application Timer executed");
                ApplicantFragment.fetchApplicants(fragment);
            }
        });
    }
}
