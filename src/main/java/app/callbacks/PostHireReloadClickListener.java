/*
 * Click handler for a reload control in PostHireActivity: it rewinds the activity's paging counter
 * to zero and then asks the activity to show its content again.
 */
package app.callbacks;

import android.view.View;

import roz.post.task.earnmoney.view.PostHireActivity;

/**
 * Resets paging to the first page and shows the content again.
 */
public class PostHireReloadClickListener implements View.OnClickListener {

    private final PostHireActivity activity;

    public PostHireReloadClickListener(PostHireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Set before showContent so that it runs with page 0, not the last page loaded.
        activity.page = 0;
        activity.showContent();
    }
}
