/*
 * On click, hands the stored path to whatever app can view audio, as an ACTION_VIEW intent.
 */
package app.media.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens an attached audio file in a player app.
 */
public class OpenAudioListener implements android.view.View.OnClickListener {

    public final Activity activity;
    public final String path;

    public OpenAudioListener(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse(path), "audio/*");
        activity.startActivity(intent);
    }
}
