/*
 * Acts on the choice made in a media-source dialog shown by RateActivity. For photos (mediaType 0)
 * and videos (mediaType 1), item 0 captures with the camera through RateActivity's static helpers.
 * Any other item opens the gallery picker for that media, with request code 1 for images and 2 for
 * videos, so results can be told apart.
 */
package app.media.picker;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ArrayAdapter;

import roz.post.task.earnmoney.ui.rating.ui.RateActivity;

public class MediaSourceClickListener implements DialogInterface.OnClickListener {
    public final RateActivity activity;
    public final ArrayAdapter adapter;
    public final int mediaType;

    public MediaSourceClickListener(RateActivity activity, ArrayAdapter adapter, int mediaType) {
        this.activity = activity;
        this.adapter = adapter;
        this.mediaType = mediaType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String selectedText = (String) this.adapter.getItem(which);
        Log.d("dsd", "onClick: ");
        if (this.mediaType == 0) {
            if (which == 0) {
                RateActivity.captureImage(this.activity);
            } else {
                this.activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
        }
        // The two checks are separate ifs, so a mediaType other than 0 or 1 starts nothing.
        if (this.mediaType == 1) {
            if (which == 0) {
                RateActivity.captureVideo(this.activity);
            } else {
                this.activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 2);
            }
        }
    }
}
