/*
 * Opens ImageActivity to show one image chosen in AddTaskActivity. The same path is passed in the
 * bundle under both "key" and "localFilePath".
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import roz.post.task.earnmoney.view.AddTaskActivity;
import roz.post.task.earnmoney.view.ImageActivity;

public class AddTaskImageClickListener implements View.OnClickListener {
    public final AddTaskActivity activity;
    public final String imagePath;

    public AddTaskImageClickListener(AddTaskActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View view) {
        Intent myIntent = new Intent(activity, ImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key", imagePath);
        bundle.putString("localFilePath",  imagePath);
        myIntent.putExtras(bundle);
        // The same bundle is attached as intent extras and also passed as the start-options
        // argument of startActivity(Intent, Bundle).
        activity.startActivity(myIntent, bundle);
    }
}
