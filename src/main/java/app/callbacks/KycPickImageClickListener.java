package app.callbacks;

import android.view.View;

import com.theartofdev.edmodo.cropper.CropImageView;

import h.i.a.a;

import app.image.compress.PermissionUtils;

import roz.post.task.earnmoney.view.KycDetailsActivity;

public class KycPickImageClickListener implements View.OnClickListener {
    public final KycDetailsActivity activity;

    public KycPickImageClickListener(KycDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!PermissionUtils.hasPermissions(activity, PermissionUtils.cameraPermissions)) {
            a.a(activity, PermissionUtils.cameraPermissions, 101);
        } else {
            i.k.a.a.e picker = i.g.a.c.c.r.e.a();
            i.k.a.a.h_2 options = picker.b;
            options.h = CropImageView.d.OFF;
            options.e = CropImageView.c.OVAL;
            picker.a(activity);
        }
    }
}
