/*
 * On a click, resets the hire activity's page index to 0 and asks it to refresh its view, so
 * reloading starts from the first page.
 */
package app.callbacks;

import android.view.View;

import roz.post.task.earnmoney.view.HireActivity;

public class HireReloadClickListener implements View.OnClickListener {
    public final HireActivity activity;

    public HireReloadClickListener(HireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pageIndex = 0;
        activity.refreshView();
    }
}
