/*
 * Removes one attachment from the rating screen. Its uploaded path leaves selectedFilePaths, so it
 * is not sent with the rating, and its preview row leaves the layout.
 */
package app.media.picker;

import android.view.View;
import android.view.ViewGroup;

import roz.post.task.earnmoney.ui.rating.ui.RateActivity;

public class RemoveAttachmentListener implements android.view.View.OnClickListener {

    public final RateActivity activity;
    public final String path;
    public final android.view.View view;

    public RemoveAttachmentListener(RateActivity activity, String path, View view) {
        this.activity = activity;
        this.path = path;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // remove(Object) drops only the first equal entry, so a path added twice stays in the list
        // once.
        activity.selectedFilePaths.remove(path);
        ((ViewGroup) this.view.getParent()).removeView(this.view);
    }
}
