/*
 * Opens a video attachment in any app that handles ACTION_VIEW for "video/mp4", using the local
 * path parsed as a URI. setDataAndType replaces the data from the constructor with that same URI.
 */
package app.media.picker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import roz.post.task.earnmoney.ui.rating.ui.RateActivity;

public class OpenVideoListener implements android.view.View.OnClickListener {

    public final RateActivity activity;
    public final String path;

    public OpenVideoListener(RateActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
        intent.setDataAndType(Uri.parse(path), "video/mp4");
        activity.startActivity(intent);
    }
}
