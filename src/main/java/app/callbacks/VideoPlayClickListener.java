/*
 * Plays a video from a URL or path string in any app that handles ACTION_VIEW for "video/mp4".
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import roz.post.task.earnmoney.view.AddTaskActivity;

public class VideoPlayClickListener implements View.OnClickListener {
    public final AddTaskActivity activity;
    public final String videoUrl;

    public VideoPlayClickListener(AddTaskActivity activity, String videoUrl) {
        this.activity = activity;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
        // Sets the data and the MIME type in one call, because setData clears the type and setType
        // clears the data. This replaces the URI given to the constructor with the same URI plus
        // the type.
        i.setDataAndType(Uri.parse(videoUrl), "video/mp4");
        activity.startActivity(i);
    }
}
