/*
 * Collects the ID details and picture, uploads the picture, then submits both, and the steps must
 * run in order. onCreate registers the upload receiver. A picture chosen through launchCamera or
 * pickFromGallery arrives in onActivityResult, which clears idImageUrl, shows a progress dialog
 * and starts and binds AWSService. The service connection feeds percentages to that dialog, and
 * the broadcast receiver stores the URL and closes it. submit then validates the text fields and
 * sends them with whatever idImageUrl holds, and onDestroy undoes the registration and the
 * binding.
 */
package roz.post.task.earnmoney.view;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;

import app.callbacks.KycCallback;
import app.callbacks.KycDialogClickListener;
import app.image.compress.PermissionUtils;
import app.image.compress.PrefsManager;
import app.network.ApiClient;
import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.services.AWSService;

/**
 * KYC from the menu: the name, number and date of birth on the user's ID and a picture of it
 * (camera or gallery, chosen through KycDialogClickListener). The picture is uploaded through
 * AWSService as soon as it is chosen; its URL goes to doKYC with the details, and KycCallback reads
 * the automatic check (no status means the server could not read a document) and stores the user
 * as verified when it passes.
 */
public class KycActivity extends AppCompatActivity {

    public static final String TAG = KycActivity.class.getSimpleName();
    public PrefsManager prefs;
    /**
     * Holds the upload progress dialog and later the submission dialog; each step replaces it with
     * a new one.
     */
    public ProgressDialog waitDialog;
    public ImageView idImage;
    public EditText nameInput, idNumberInput, dobInput;
    /** The uploaded picture of the ID; empty until its upload has finished. */
    public String idImageUrl = "";
    /**
     * Set just before the camera starts; request 1 reads its path back.
     */
    public File cameraFile;
    /**
     * The result of bindService, so onDestroy unbinds only a connection that was made.
     */
    public boolean bound = false;

    /** Takes the uploaded picture's URL from AWSService's "message" broadcast. */
    public BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without a "success" extra the URL keeps its cleared value but the dialog still
            // closes, so a failed upload leaves the URL empty.
            String url = intent.getStringExtra("success");
            if (url != null) {
                idImageUrl = url;
            }
            if (waitDialog != null) {
                waitDialog.dismiss();
            }
        }
    };

    /** Shows the service's upload percent in the wait dialog. */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        // Replaces the service's progress callback; the percentages fit the dialog's maximum of
        // 100, and the video flag is not used.
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            ((AWSService.LocalBinder) binder).getService().progressCallback = (percent, video) -> {
                if (waitDialog != null) {
                    waitDialog.setProgress(percent);
                }
            };
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only when the service is lost unexpectedly, not on unbind.
            bound = false;
        }
    };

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
        // Paired with the unregister in onDestroy; the action "message" must match what AWSService
        // broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, new IntentFilter("message"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
        if (bound) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    /** Camera into a cache file (request 1); asks for the camera permission first if needed. */
    public static void launchCamera(KycActivity activity) {
        if (!PermissionUtils.hasPermissions(activity, Manifest.permission.CAMERA)) {
            // Returns without launching; the camera only starts on a later call made once the
            // permission is held.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 101);
            return;
        }
        // A fresh timestamped file for each launch, so an earlier picture is not overwritten.
        activity.cameraFile = new File(activity.getCacheDir(), "kyc_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                "roz.post.task.earnmoney.view.AddTaskActivity.fileprovider", activity.cameraFile));
        // Lets the camera app write the picture into the provided file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1);
    }

    /** Gallery pick (request 2). */
    public static void pickFromGallery(KycActivity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }

    /** Shows the chosen picture and uploads it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing, so the previous picture and URL stay.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        // Request codes 1 and 2 match launchCamera and pickFromGallery.
        if (requestCode == 1 && cameraFile != null) {
            path = cameraFile.getPath();
        } else if (requestCode == 2 && data != null && data.getData() != null) {
            // Content from the gallery is copied into the cache to get a file path; a null result
            // stops at the check below.
            path = AppUtils.getPathFromUri(data.getData(), this);
        }
        if (path == null) {
            return;
        }
        idImage.setImageURI(Uri.fromFile(new File(path)));
        // Cleared so that a previous picture's URL can't be sent while this one uploads.
        idImageUrl = "";
        waitDialog = new ProgressDialog(this);
        waitDialog.setMessage(getString(R.string.kyc_uploading_picture));
        waitDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        waitDialog.setMax(100);
        // Not cancellable, so only the upload broadcast closes it.
        waitDialog.setCancelable(false);
        waitDialog.show();
        Intent upload = new Intent(this, AWSService.class);
        upload.putExtra("imagePath", path);
        // Started so the upload runs on its own, then bound to get progress; bound records whether
        // the bind worked.
        startService(upload);
        bound = bindService(upload, serviceConnection, BIND_AUTO_CREATE);
    }

    /** Checks the fields, then sends them with the picture's URL to doKYC, which judges the picture. */
    public void submit() {
        String name = nameInput.getText().toString().trim();
        String idNumber = idNumberInput.getText().toString().trim();
        String dob = dobInput.getText().toString().trim();
        // Fields are checked in order and the first empty one gets the error, so only one error
        // shows at a time.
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
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(getApplicationContext(), "Please check internet connection.");
            return;
        }
        waitDialog = ProgressDialog.show(this, null, getString(R.string.kyc_submitting), true, false);
        // The picture URL is not checked, so it goes out empty when no picture was chosen or its
        // upload hasn't finished.
        ApiClient.createForServer(3).getApiService()
                .submitKyc("auto", prefs.prefs.getString("userid", ""), name, "aadhar", idNumber, dob, idImageUrl, "")
                .enqueue(new KycCallback(this));
    }
}
