// The picker screen of the FishBun stand-in (FishBun itself is not served here). It asks the system
// for images (ACTION_GET_CONTENT, several allowed): on a device the document picker answers, in a
// test the test hands the Uris back as that request's result. With the camera asked for, that request
// is a chooser that also offers the system camera (ACTION_IMAGE_CAPTURE); a photo that comes back
// only as a bitmap is saved as a JPEG in the app's cache. It returns RESULT_OK with at most the
// maximum count of them as the ArrayList<Uri> extra "intent_path", as FishBun does; when nothing was
// picked it shows the "nothing selected" text and returns RESULT_CANCELED.
package com.sangcomz.fishbun.ui.album;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AlbumActivity extends AppCompatActivity {
    public static final String EXTRA_MAX_COUNT = "fishbun_max_count";
    public static final String EXTRA_TITLE = "fishbun_title";
    public static final String EXTRA_NOTHING_SELECTED = "fishbun_nothing_selected";
    public static final String EXTRA_CAMERA = "fishbun_camera";
    public static final String INTENT_PATH = "intent_path";
    private static final int PICK_IMAGES = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            // No EXTRA_OUTPUT is given to the camera, so it returns only a small preview bitmap in
            // the "data" extra, which is what gets saved below. The real FishBun has the camera
            // write a full-size photo to a file.
            pick = Intent.createChooser(pick, getTitle())
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        try {
            startActivityForResult(pick, PICK_IMAGES);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app to pick images from", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGES) {
            return;
        }
        int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                // Items past the maximum are dropped without notice, whereas the real picker stops
                // the user at the maximum while they are choosing.
                for (int i = 0; i < clip.getItemCount() && picked.size() < maxCount; i++) {
                    picked.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            } else if (data.getParcelableExtra("data") instanceof Bitmap) {
                File photo = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(photo)) {
                    ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    picked.add(Uri.fromFile(photo));
                } catch (IOException e) {
                    Toast.makeText(this, "The photo could not be saved", Toast.LENGTH_LONG).show();
                }
            }
        }
        if (picked.isEmpty()) {
            String nothingSelected = getIntent().getStringExtra(EXTRA_NOTHING_SELECTED);
            if (resultCode == RESULT_OK && !TextUtils.isEmpty(nothingSelected)) {
                Toast.makeText(this, nothingSelected, Toast.LENGTH_LONG).show();
            }
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putParcelableArrayListExtra(INTENT_PATH, picked);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
