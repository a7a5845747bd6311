/*
 * Opens ImageActivity for an attached image. It passes the local path under both the "key" and
 * "localFilePath" extras, and the same bundle also goes as startActivity's options argument.
 */
package app.media.picker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import roz.post.task.earnmoney.ui.rating.ui.RateActivity;
import roz.post.task.earnmoney.view.ImageActivity;

public class OpenImageListener implements android.view.View.OnClickListener {

    public final RateActivity activity;
    public final String path;

    public OpenImageListener(RateActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key", path);
        bundle.putString("localFilePath", path);
        intent.putExtras(bundle);
        activity.startActivity(intent, bundle);
    }
}
