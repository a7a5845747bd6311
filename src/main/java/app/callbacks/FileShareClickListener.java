/*
 * Opens a local file from AddTaskActivity in whichever app handles ACTION_VIEW. The file is
 * exposed through a FileProvider content URI instead of a raw file path.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import roz.post.task.earnmoney.view.AddTaskActivity;

public class FileShareClickListener implements View.OnClickListener {
    public final AddTaskActivity activity;
    public final String filePath;

    public FileShareClickListener(AddTaskActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onClick(View v) {
        // The authority string must match a FileProvider declared in the manifest, and the file
        // must lie under one of that provider's configured paths. Otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(activity.getApplicationContext(),
                "roz.post.task.earnmoney.view.AddTaskActivity.fileprovider", new File(filePath));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(contentUri);
        // Grants the receiving app temporary read access to this one content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
