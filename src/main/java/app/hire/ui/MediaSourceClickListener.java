/*
 * Reacts to a choice in the camera-or-gallery dialog by starting the matching capture or pick
 * activity from the host fragment. sourceType picks the media kind: 0 for images, 1 for videos.
 * The clicked index picks the source: 0 captures with the camera, and any other index picks from
 * the gallery. Each of the four paths uses its own request code (12, 1, 19, 2), so the host can
 * tell the results apart. Any other sourceType starts nothing.
 */
package app.hire.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class MediaSourceClickListener implements DialogInterface.OnClickListener {
    public final MediaUploadFragment host;
    public final int sourceType;

    public MediaSourceClickListener(MediaUploadFragment host, int sourceType) {
        this.host = host;
        this.sourceType = sourceType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (sourceType == 0) {
            if (which == 0) {
                Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // When no installed app can handle image capture, the click does nothing and shows
                // no message.
                if (imageCaptureIntent.resolveActivity(host.getActivity()
                        .getPackageManager()) != null) {
                    // If createImageFile throws or returns null, the camera is not launched; after a
                    // throw the user is asked to try again.
                    File photoFile = null;
                    try {
                        photoFile = host.createImageFile();
                    } catch (IOException ex) {
                        Toast.makeText(host.getActivity(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                    }
                    if (photoFile != null) {
                        // The camera writes the photo into the file the host created. The
                        // authority string must match a FileProvider declared in the app manifest,
                        // or getUriForFile throws.
                        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(host.getActivity(),

                                        "roz.post.task.earnmoney.view.AddTaskActivity.fileprovider",
                                        photoFile));
                        host.startActivityForResult(imageCaptureIntent, 12);
                    }
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                host.startActivityForResult(intent, 1);
            }
        }
        // This return also ends the image path above, so an image choice never falls through into
        // the video branch.
        if (sourceType != 1) {
            return;
        }

        if (which == 0) {
            Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            if (videoCaptureIntent.resolveActivity(host.getActivity().getPackageManager()) != null) {
                // Recording is capped at 60 seconds, at low quality (0), with a size limit of
                // 262144000 bytes.
                videoCaptureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
                videoCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                videoCaptureIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 262144000L);
                host.startActivityForResult(videoCaptureIntent, 19);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            host.startActivityForResult(intent, 2);
        }
    }
}
