/*
 * Handles the video option of an attachment dialog. It closes the dialog and allows only one video
 * among the attachments in the shared JobDetailStore skills list. If none is present, it offers
 * Camera or File Gallery and passes the choice to MediaSourceClickListener with source type 1.
 */
package app.hire.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;


import app.image.compress.JobDetailStore;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;

public class VideoPickClickListener implements android.view.View.OnClickListener {
    public final MediaUploadFragment host;
    public final AlertDialog dialog;

    public VideoPickClickListener(MediaUploadFragment host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        int videocount = 0;
        // A name counts as a video when it contains ".mp4", matched as written. A null or empty
        // list counts zero, and any count above zero blocks another video.
        if (!(JobDetailStore.getInstance().skills == null || JobDetailStore.getInstance().skills.size() <= 0)) {
            for (int i = 0; i < JobDetailStore.getInstance().skills.size(); i++) {
                String attachmentname = JobDetailStore.getInstance().skills.get(i);
                if (!TextUtils.isEmpty(attachmentname) && attachmentname.contains(".mp4")) {
                    videocount++;
                }
            }
        }
        if (videocount > 0) {
            AppUtils.showToast(host.getActivity(), R.string.allow_video_profile);
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(host.getActivity());
            ArrayAdapter adapter = new ArrayAdapter<>(host.getActivity(), android.R.layout.select_dialog_item);
            // Item order sets the index that MediaSourceClickListener receives. Camera is 0 and
            // starts video capture; File Gallery is 1 and starts the video picker.
            adapter.add("Camera");
            adapter.add("File Gallery");
            MediaSourceClickListener sourceListener = new MediaSourceClickListener(host, 1);
            builder.setAdapter(adapter, sourceListener);
            builder.show();
        }
    }
}
