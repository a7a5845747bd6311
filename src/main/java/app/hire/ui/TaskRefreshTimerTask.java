/*
 * Drives TaskFragment's repeated job-status poll: a Timer calls run, and run only queues the
 * static pollJobStatus on the fragment's handler.
 */
package app.hire.ui;

import java.util.TimerTask;

/**
 * Runs on the Timer's own thread and posts the poll to the fragment's handler, where views may be
 * touched.
 */
public class TaskRefreshTimerTask extends TimerTask {

    public final TaskFragment fragment;

    public TaskRefreshTimerTask(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                // The fragment is passed in explicitly because pollJobStatus is static and holds
                // no instance of its own.
                TaskFragment.pollJobStatus(fragment);
            }
        });
    }
}
