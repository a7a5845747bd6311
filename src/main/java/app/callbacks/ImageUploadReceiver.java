package app.callbacks;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.view.KycDetailsActivity;

public class ImageUploadReceiver extends BroadcastReceiver {
    public final KycDetailsActivity activity;

    public ImageUploadReceiver(KycDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String imageUrl = intent.getStringExtra("success");
        Log.d("imageUrl", imageUrl);
        activity.userPic = imageUrl;
        if (imageUrl != null && !imageUrl.equals("") && !activity.isFinishing() && !activity.isDestroyed()) {
            AppUtils.getImageLoader(activity)
                    .a_6(activity.userPic)
                    .c(R.drawable.ic_user_)
                    .a(R.drawable.ic_user_).a_7(i.c.a.n.n.k_2.a_5).a_8(i.c.a.g_2.HIGH)
                    .a(activity.profilePic);
        }
        ProgressDialog dialog = activity.uploadDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
