package app.callbacks;

import app.jobs.adapter.PostedTaskAdapter2;

import roz.post.task.earnmoney.view.YourTaskActivity;

public class YourTaskListener implements PostedTaskAdapter2.LoadMoreListener {
    public final YourTaskActivity activity;

    public YourTaskListener(YourTaskActivity activity) {
        this.activity = activity;
    }
}
