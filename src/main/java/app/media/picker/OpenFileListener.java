/*
 * Opens a local attachment in another app: the path becomes a content URI through the FileProvider
 * authority, and an ACTION_VIEW intent carries it with read permission granted.
 */
package app.media.picker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import roz.post.task.earnmoney.ui.rating.ui.RateActivity;

public class OpenFileListener implements android.view.View.OnClickListener {

    public final RateActivity activity;
    public final String path;

    public OpenFileListener(RateActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        // getUriForFile throws IllegalArgumentException for a file outside the paths set up for
        // this authority.
        Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(),
                "roz.post.task.earnmoney.view.AddTaskActivity.fileprovider",
                new File(path));
        // No MIME type is set, so the system picks a viewer from the URI alone.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
