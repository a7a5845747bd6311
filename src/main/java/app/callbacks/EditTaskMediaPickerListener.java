package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ArrayAdapter;

import roz.post.task.earnmoney.view.EditTaskActivity;

/**
 * Handles the media source choice: mode selects image or video, which selects camera or
 * gallery.
 */
public class EditTaskMediaPickerListener implements DialogInterface.OnClickListener {

    public final EditTaskActivity activity;
    public final ArrayAdapter adapter;
    public final int mode;

    public EditTaskMediaPickerListener(EditTaskActivity activity, ArrayAdapter adapter, int mode) {
        this.activity = activity;
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = (String) adapter.getItem(which);
        Log.d("dsd", "onClick: ");
        // mode 0 picks an image, 1 a video; which 0 captures, otherwise the gallery is opened
        if (mode == 0) {
            // Gallery picks use request code 1 for images and 2 for videos to tell the results
            // apart.
            if (which == 0) EditTaskActivity.launchImageCapture(activity);
            else activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }
        // Modes other than 0 and 1 do nothing.
        if (mode == 1) {
            if (which == 0) EditTaskActivity.launchVideoCapture(activity);
            else activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 2);
        }
    }
}
