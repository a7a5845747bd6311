package roz.post.task.earnmoney.view;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.callbacks.KycCallback;
import app.callbacks.KycDialogClickListener;
import app.image.compress.PermissionUtils;
import app.image.compress.PrefsManager;
import app.network.ApiClient;
import common.util.AppUtils;

import roz.post.task.earnmoney.R;

/**
 * KYC from the menu: the name, number and date of birth on the user's ID and a picture of it
 * (camera or gallery, chosen through KycDialogClickListener) go to doKYC; KycCallback reads the
 * automatic check and stores the user as verified when it passes.
 */
public class KycActivity extends AppCompatActivity {

    public static final String TAG = KycActivity.class.getSimpleName();
    public PrefsManager prefs;
    public ProgressDialog waitDialog;
    public ImageView idImage;
    public EditText nameInput, idNumberInput, dobInput;
    /** The picture of the ID as a file: the camera's output or a copy of the gallery pick. */
    public String idImagePath;
    public File cameraFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc);
        prefs = PrefsManager.getInstance(getApplicationContext());
        idImage = findViewById(R.id.iv_kyc_idImage);
        nameInput = findViewById(R.id.edt_kyc_name);
        idNumberInput = findViewById(R.id.edt_kyc_idNumber);
        dobInput = findViewById(R.id.edt_kyc_dob);

        idImage.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.kyc_id_picture)
                .setItems(new String[]{getString(R.string.kyc_camera), getString(R.string.kyc_gallery)}, new KycDialogClickListener(this))
                .show());
        findViewById(R.id.btn_kyc_submit).setOnClickListener(v -> submit());
    }

    /** Camera into a cache file (request 1); asks for the camera permission first if needed. */
    public static void launchCamera(KycActivity activity) {
        if (!PermissionUtils.hasPermissions(activity, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 101);
            return;
        }
        activity.cameraFile = new File(activity.getCacheDir(), "kyc_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                "roz.post.task.earnmoney.view.AddTaskActivity.fileprovider", activity.cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1);
    }

    /** Gallery pick (request 2). */
    public static void pickFromGallery(KycActivity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1 && cameraFile != null) {
            idImagePath = cameraFile.getPath();
        } else if (requestCode == 2 && data != null && data.getData() != null) {
            idImagePath = AppUtils.getPathFromUri(data.getData(), this);
        }
        if (idImagePath != null) {
            idImage.setImageURI(Uri.fromFile(new File(idImagePath)));
        }
    }

    /** Checks the fields, then sends them with the picture inline (base64) to doKYC. */
    public void submit() {
        String name = nameInput.getText().toString().trim();
        String idNumber = idNumberInput.getText().toString().trim();
        String dob = dobInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            nameInput.setError(getString(R.string.kyc_enter_name));
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            idNumberInput.setError(getString(R.string.kyc_enter_id_number));
            return;
        }
        if (TextUtils.isEmpty(dob)) {
            dobInput.setError(getString(R.string.kyc_enter_dob));
            return;
        }
        if (idImagePath == null) {
            Toast.makeText(this, R.string.kyc_select_id_picture, Toast.LENGTH_LONG).show();
            return;
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(getApplicationContext(), "Please check internet connection.");
            return;
        }
        String document;
        try (InputStream in = new FileInputStream(idImagePath)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            document = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            Toast.makeText(this, R.string.kyc_select_id_picture, Toast.LENGTH_LONG).show();
            return;
        }
        waitDialog = ProgressDialog.show(this, null, getString(R.string.kyc_submitting), true, false);
        ApiClient.createForServer(3).getApiService()
                .submitKyc("auto", prefs.prefs.getString("userid", ""), name, "aadhar", idNumber, dob, "", document)
                .enqueue(new KycCallback(this));
    }
}
