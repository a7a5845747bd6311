/*
 * Shows one image full screen in a zoomable PhotoView. The image is loaded through the app's Glide
 * request manager, either from a local file or from an address passed in the intent, and the back
 * button just finishes the activity.
 */
package roz.post.task.earnmoney.view;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.github.chrisbanes.photoview.PhotoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;

public class ImageActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        ImageButton btnBack = (ImageButton) findViewById(R.id.backButton);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getExtras() must be non-null or this throws. The key value is read every time but is
        // only used when no local path is given.
        String imageUrl = getIntent().getExtras().getString("key");
        String filePath = getIntent().getExtras().getString("localFilePath", "");

        PhotoView photoView = (PhotoView) findViewById(R.id.imageView);
        // A non-empty localFilePath wins over the key address. Both branches apply the same
        // options: a full-resolution ARGB_8888 decode, disk caching of the transformed resource,
        // fitCenter scaling and no fade-in.
        if (!TextUtils.isEmpty(filePath)) {
            RequestManager requestManager = AppUtils.getImageLoader(this);
            File file = new File(filePath);
            RequestBuilder<Drawable> request = requestManager.asDrawable();
            // use the local file as the request's model
            request.load(file).dontAnimate()
                    .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .fitCenter()
                    .into(photoView);
        } else {
            // This branch runs when localFilePath is absent or empty, and it parses the key extra
            // as the image address.
            RequestBuilder<Drawable> request = AppUtils.getImageLoader(this).load(Uri.parse(imageUrl));
            request.dontAnimate()
                    .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .fitCenter()
                    .into(photoView);
        }
    }
}
