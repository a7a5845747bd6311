/*
 * Handles the confirm click for deleting one media item. It removes the item at position from the
 * fragment's list and refreshes the grid. It then drops the matching stored path from
 * JobDetailStore and closes the dialog.
 */
package app.hire.ui;

import android.app.AlertDialog;
import android.view.View;

import java.util.List;

import app.image.compress.JobDetailStore;

public class DeleteItemClickListener implements View.OnClickListener {
    public final String fileName;
    public final MediaUploadFragment fragment;
    public final int position;
    public final AlertDialog dialog;

    public DeleteItemClickListener(MediaUploadFragment fragment, int position, String fileName, AlertDialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.fileName = fileName;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        fragment.videos.remove(position);
        fragment.mediaAdapter.notifyDataSetChanged();

        if (JobDetailStore.getInstance().skills != null) {
            List<String> files = JobDetailStore.getInstance().skills;

            // Matching uses contains, so any stored path that holds fileName as a substring
            // counts. The break removes only the first match and stops before the shifted indices
            // are read again.
            for (int i = 0; i < files.size(); i++) {
                if (!files.get(i).isEmpty())
                    if (files.get(i).contains(fileName)) {
                        files.remove(i);
                        JobDetailStore.getInstance().skills = files;
                        break;
                    }
            }
        }

        dialog.dismiss();
    }
}
