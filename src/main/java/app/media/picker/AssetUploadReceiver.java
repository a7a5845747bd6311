/*
 * Reacts to an upload-finished broadcast for the rating screen. It adds the uploaded path to the
 * activity's selectedFilePaths and puts a preview row for the local file into submitLayout. The
 * row's close button undoes both. The file extension picks the preview and what a tap opens. For
 * the queued request codes, the next file is then copied and handed to the upload service, whose
 * own broadcast comes back here, so files go up one at a time.
 */
package app.media.picker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.services.AWSService;
import roz.post.task.earnmoney.ui.rating.ui.RateActivity;

/**
 * Handles one finished upload: records its path, adds a preview row and, for requests 1 and 27,
 * starts the next file in selectedFiles.
 */
public class AssetUploadReceiver extends BroadcastReceiver {

    public final RateActivity activity;

    public AssetUploadReceiver(RateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // "success" holds the uploaded path that is sent with the rating; "localFilePath" is the
        // copy on the device, used for previews and viewers.
        String path = intent.getStringExtra("success");
        String localFilePath = intent.getStringExtra("localFilePath");
        Log.d("url", path);
        activity.selectedFilePaths.add(path);
        // submitLayout is given only for layout params (attach is false); the row is added near
        // the end of onReceive.
        View layoutView = LayoutInflater.from(activity).inflate(
                R.layout.asset_upload_layout,
                activity.submitLayout,
                false);

        FrameLayout assetLayout = (FrameLayout) layoutView;

        ImageView assetImageView = assetLayout.findViewById(R.id.image_asset);
        ImageView closeImageView = assetLayout.findViewById(R.id.image_close);
        ImageView videoPlayImageView = assetLayout.findViewById(R.id.videoPlay);

        // The listener gets the path before it is lower-cased, so it removes the same string that
        // was added to selectedFilePaths.
        closeImageView.setOnClickListener(
                new RemoveAttachmentListener(activity, path, layoutView));

        // Extensions match anywhere in the path, in any case, so ".PDF" counts as a document
        // below. Only these checks see the path lower-cased; the row keeps it as it came.
        path = path.toLowerCase();
        if (path.toLowerCase().contains(".png") || path.toLowerCase().contains(".jpg") || path.toLowerCase().contains(".jpeg")) {
            assetImageView.setOnClickListener(new OpenImageListener(activity, localFilePath));
        }

        if (path.contains(".mp4")) {
            videoPlayImageView.setVisibility(View.VISIBLE);
            assetImageView.setOnClickListener(new OpenVideoListener(activity, localFilePath));
        } else {
            videoPlayImageView.setVisibility(View.GONE);
        }

        // Each row first gets a 100x100 thumbnail of the local file; the audio and document checks
        // below may replace it with a fixed icon.
        AppUtils.getImageLoader(activity).asDrawable().load(localFilePath).override(100, 100).into(assetImageView);

        if (path.contains(".mp3")) {
            AppUtils.getImageLoader(activity).load(Integer.valueOf(R.drawable.audio)).override(100, 100).into(assetImageView);
            assetImageView.setOnClickListener(new OpenAudioListener(activity, localFilePath));
        }

        // The checks are not exclusive and run in order, so a later match replaces an earlier
        // listener and image: "a.mp4.pdf" keeps the play overlay but gets the document icon and
        // file opener.
        if (path.contains(".doc") || path.contains(".docx")
                || path.contains(".pdf") || path.contains(".txt") || path.contains(".xls")
                || path.contains(".xlsx") || path.contains(".ppt") || path.contains(".pptx")
                || path.contains(".log") || path.contains(".csv")) {
            AppUtils.getImageLoader(activity).load(Integer.valueOf(R.drawable.doc)).override(100, 100).into(assetImageView);
            assetImageView.setOnClickListener(new OpenFileListener(activity, localFilePath));
        }

        activity.submitLayout.addView(layoutView);
        // The dialog is closed before the queue step; showProgressDialog(2) opens it again only if
        // another upload starts.
        RateActivity.dismissProgressDialog(activity);

        // For requests 1 and 27, selectedFiles is handled as a queue whose head is the file just
        // uploaded: the head is removed, then the new head is copied and uploaded.
        if (activity.lastRequestCode == 1 || activity.lastRequestCode == 27) {
            if (activity.selectedFiles.size() > 0) {

                activity.selectedFiles.remove(0);

                // A queue of 3 drops to 2 and its new head is uploaded; a queue of 1 drops to
                // empty and the chain stops.
                if (activity.selectedFiles.size() > 0) {

                    String nextFilePath = activity.selectedFiles.get(0).toString();
                    File picFolder = new File(Environment.getExternalStorageDirectory(), "RozApp");
                    if (!picFolder.exists()) {
                        picFolder.mkdirs();
                    }
                    File imageFolder = new File(picFolder, "Images");
                    if (!imageFolder.exists()) {
                        imageFolder.mkdirs();
                    }
                    // A millisecond time prefix keeps two copies of the same file apart, as in
                    // <millis>_photo.jpg.
                    String fileName = System.currentTimeMillis() + "_" + (new File(nextFilePath)).getName();
                    final File imageFile = new File(imageFolder, fileName);
                    try {
                        imageFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    AppUtils.copyFile(activity,
                            new File(
                                    nextFilePath),
                            imageFile
                    );
                    // Upload the next queued file.
                    Intent uploadIntent = new Intent(activity, AWSService.class);
                    uploadIntent.putExtra(
                            "imagePath",
                            imageFile.getPath());
                    activity.startService(uploadIntent);
                    // Starting the service before binding keeps it running after unbinding, and
                    // binding lets serviceConnection reach it.
                    activity.bindService(uploadIntent, activity.serviceConnection, Context.BIND_AUTO_CREATE);
                    activity.showProgressDialog(2);
                }
            }

        }
    }
}
