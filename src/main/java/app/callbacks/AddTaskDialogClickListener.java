/*
 * Routes a choice from a media-source dialog in AddTaskActivity either to a camera capture or to a
 * gallery pick, and mode selects images (0) or video (1). Row 0 means capture. Any other row
 * starts a pick request whose result comes back to the activity's result handling under request
 * code 1 for images or 2 for video.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ArrayAdapter;

import roz.post.task.earnmoney.view.AddTaskActivity;

public class AddTaskDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final AddTaskActivity activity;
    public final ArrayAdapter adapter;
    /**
     * 0 handles images and 1 handles video. Any other value makes every click do nothing.
     */
    public final int mode;


    public AddTaskDialogClickListener(AddTaskActivity activity, ArrayAdapter adapter, int mode) {
        this.activity = activity;
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String strName = (String) adapter.getItem(which);
        Log.d("dsd", "onClick: ");
        if (mode == 0) {
            if (which == 0) {
                AddTaskActivity.captureImage(activity);
            } else {
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Lets the image picker return several images at once. The video pick below does
                // not set this extra, so it returns a single video.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                activity.startActivityForResult(intent, 1);
            }
        }
        if (mode == 1) {
            if (which == 0) {
                AddTaskActivity.captureVideo(activity);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, 2);
            }
        }
    }
}
