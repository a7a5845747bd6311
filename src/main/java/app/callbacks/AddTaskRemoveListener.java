/*
 * Removes one uploaded item on a click: it drops the item's text from the activity's uploadedUrls
 * and detaches the given view from its parent layout, so the list and the screen stay in step.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

import roz.post.task.earnmoney.view.AddTaskActivity;

public class AddTaskRemoveListener implements View.OnClickListener {
    public final AddTaskActivity activity;
    public final View view;
    public final String text;

    public AddTaskRemoveListener(AddTaskActivity activity, String text, View view) {
        this.activity = activity;
        this.text = text;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.uploadedUrls.remove(this.text);
        ((ViewGroup) this.view.getParent()).removeView(this.view);
    }
}
