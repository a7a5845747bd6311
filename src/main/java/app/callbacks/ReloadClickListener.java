/*
 * Resets the activity's page counter to 0 before asking it to update its layout state, so that
 * update starts from the first page.
 */
package app.callbacks;

import android.view.View;

import roz.post.task.earnmoney.view.YourTaskActivity;

public class ReloadClickListener implements View.OnClickListener {
    public final YourTaskActivity activity;

    public ReloadClickListener(YourTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.page = 0;
        activity.updateLayoutState();
    }
}
