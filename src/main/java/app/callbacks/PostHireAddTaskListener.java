/*
 * Click listener that opens AddTaskActivity, passes the current hireId as an extra, and closes the
 * post-hire screen.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import roz.post.task.earnmoney.view.AddTaskActivity;
import roz.post.task.earnmoney.view.PostHireActivity;

/**
 * Listener that opens AddTaskActivity for adding a new task
 */
public class PostHireAddTaskListener implements View.OnClickListener {

    private final PostHireActivity activity;

    public PostHireAddTaskListener(PostHireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AddTaskActivity.class);
        Bundle args = new Bundle();
        // The hire id is stored under the key "key", and AddTaskActivity must read it with that
        // same key. A null hireId is stored as null.
        args.putString("key", activity.hireId);
        intent.putExtras(args);
        activity.startActivity(intent, args);
        // Finishing removes PostHireActivity from the back stack.
        activity.finish();
    }
}
