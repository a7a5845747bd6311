package roz.post.task.earnmoney.view;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.github.chrisbanes.photoview.PhotoView;

import androidx.appcompat.app.AppCompatActivity;

import i.c.a.j_2;
import i.c.a.n.n.k_2;
import i.c.a.n.p.g.i_2;

import java.io.File;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;

/**
 * Shows one image full screen in a zoomable PhotoView. It loads from a local file when
 * "localFilePath" is given, otherwise from the "key" URL.
 */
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

        String imageUrl = getIntent().getExtras().getString("key");
        // Defaults to "", so a missing path falls through to the URL branch, and "key" must then
        // be set.
        String filePath = getIntent().getExtras().getString("localFilePath", "");

        PhotoView photoView = (PhotoView) findViewById(R.id.imageView);
        // Both branches apply the same load options; change them together so local and remote
        // images render alike.
        if (!TextUtils.isEmpty(filePath)) {
            j_2 requestManager = AppUtils.getImageLoader(this);
            File file = new File(filePath);
            r.a.a.a.d.b request = (r.a.a.a.d.b) requestManager.f();
            // use the local file as the request's model
            request.J = file;
            request.N = true;
            ((r.a.a.a.d.b) request.a(i_2.b_3, true))
                    .a_10(((i.c.a.r.e) new i.c.a.r.e().a(i.c.a.n.b.PREFER_ARGB_8888)).b(Integer.MIN_VALUE))
                    .a_7(k_2.d)
                    .e()
                    .a(photoView);
        } else {
            i.c.a.r.a request = AppUtils.getImageLoader(this).a_7(Uri.parse(imageUrl));
            ((r.a.a.a.d.b) request.a(i_2.b_3, true))
                    .a_10(((i.c.a.r.e) new i.c.a.r.e().a(i.c.a.n.b.PREFER_ARGB_8888)).b(Integer.MIN_VALUE))
                    .a_7(k_2.d)
                    .e()
                    .a(photoView);
        }
    }
}
