/*
 * Routes a choice from SubmitProofActivity's media dialog. In mode 1, row 0 records a new video
 * and any other row picks one from the gallery. Every other mode value, 0 included, makes clicks
 * do nothing.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.ArrayAdapter;

import roz.post.task.earnmoney.view.SubmitProofActivity;

public final class SubmitProofDialogClickListener implements DialogInterface.OnClickListener {
    public final SubmitProofActivity activity;
    public final ArrayAdapter adapter;
    public final int mode;


    public SubmitProofDialogClickListener(SubmitProofActivity activity, ArrayAdapter adapter, int mode) {
        this.activity = activity;
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String strName = (String) adapter.getItem(which);
        Log.d("dsd", "onClick: ");
        if (mode == 1) {
            if (which == 0) {
                SubmitProofActivity.captureVideo(activity);
            } else {
                SubmitProofActivity.pickVideoFromGallery(activity);
            }
        }
    }
}
