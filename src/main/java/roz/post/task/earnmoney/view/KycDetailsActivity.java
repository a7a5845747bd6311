/*
 * Fills the name from the stored first and last names and shows the stored picture, hands this
 * activity to every click and text listener, and listens for upload broadcasts on the "message"
 * action. A crop result shows the image locally, opens a progress dialog, and starts and binds
 * AWSService with the file path. The bound service's progress callback then feeds the dialog.
 * onDestroy unregisters the receiver and unbinds only when binding succeeded, so the receiver must
 * be registered in onCreate before any upload can report.
 */
package roz.post.task.earnmoney.view;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;

import app.callbacks.ImageUploadReceiver;
import app.callbacks.KycCloseClickListener;
import app.callbacks.KycDetailsTextWatcher;
import app.callbacks.KycPickImageAltClickListener;
import app.callbacks.KycPickImageClickListener;
import app.callbacks.KycSubmitClickListener;
import app.image.compress.PrefsManager;
import common.util.AppUtils;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.services.AWSService;

/**
 * The KYC gate: the user confirms a name and a profile picture before applying, accepting or
 * posting. The picture is cropped, uploaded through AWSService (ImageUploadReceiver takes the URL)
 * and KycSubmitClickListener sends both with user/updateDetails; KycDetailsCallback stores the
 * profile as verified and returns RESULT_OK (request 1000).
 */
public class KycDetailsActivity extends AppCompatActivity {

    public static final String TAG = KycDetailsActivity.class.getSimpleName();
    public PrefsManager prefs;
    public EditText nameEditText;
    public TextInputLayout nameInputLayout;
    public ImageView profilePic;
    public ProgressBar progressBar;
    public ProgressDialog uploadDialog;
    /** The uploaded picture's URL; the stored "user_pic" until a new one is uploaded. */
    public String userPic;
    public ImageUploadReceiver uploadReceiver;
    /**
     * Holds bindService's return value. onDestroy unbinds only when it is true, because unbinding
     * a connection that was never bound throws IllegalArgumentException.
     */
    public boolean bound = false;

    /** Shows the service's upload percent in the upload dialog. */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            ((AWSService.LocalBinder) binder).getService().progressCallback = (percent, video) -> {
                // uploadDialog stays null until the first crop result, so a callback that arrives
                // earlier does nothing.
                if (uploadDialog != null) {
                    uploadDialog.setProgress(percent);
                }
            };
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the flag makes onDestroy skip unbindService for this connection.
            bound = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_details);
        prefs = PrefsManager.getInstance(getApplicationContext());

        nameEditText = findViewById(R.id.edt_kycDetails_name);
        nameInputLayout = findViewById(R.id.til_kycDetails_name);
        profilePic = findViewById(R.id.iv_kycDetails_profilePic);
        progressBar = findViewById(R.id.pb_kycDetails);
        progressBar.setVisibility(View.GONE);

        // Missing names read as empty strings, so AppUtils.getFullName always gets two non-null
        // arguments.
        nameEditText.setText(AppUtils.getFullName(prefs.prefs.getString("firstName", ""), prefs.prefs.getString("lastName", "")));
        nameEditText.addTextChangedListener(new KycDetailsTextWatcher(this));
        userPic = prefs.prefs.getString("user_pic", "");
        // A stored value that is empty or the text "null" loads nothing and leaves the layout's
        // own image, but userPic keeps that value all the same.
        if (!TextUtils.isEmpty(userPic) && !userPic.equals("null")) {
            // The same drawable serves while loading and on failure, so a broken URL looks like no
            // picture.
            AppUtils.getImageLoader(this).load(userPic).placeholder(R.drawable.ic_user_).error(R.drawable.ic_user_).into(profilePic);
        }

        profilePic.setOnClickListener(new KycPickImageClickListener(this));
        findViewById(R.id.iv_kycDetails_camera).setOnClickListener(new KycPickImageAltClickListener(this));
        findViewById(R.id.btn_kycDetails_submit).setOnClickListener(new KycSubmitClickListener(this));
        findViewById(R.id.iv_kycDetails_close).setOnClickListener(new KycCloseClickListener(this));

        // The receiver is given this activity and stores the uploaded URL in userPic. It must be
        // unregistered in onDestroy, or it would outlive the screen.
        uploadReceiver = new ImageUploadReceiver(this);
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

    /** The cropped picture (request 203) is shown at once and uploaded; the receiver keeps its URL. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed crop changes nothing: the old picture and the old userPic stay.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            profilePic.setImageURI(result.getUri());
            // A new dialog is made for each crop, and the service's callback always writes to the
            // latest one.
            uploadDialog = new ProgressDialog(this);
            uploadDialog.setMessage(getString(R.string.kyc_uploading_picture));
            uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            uploadDialog.setMax(100);
            uploadDialog.show();
            Intent upload = new Intent(this, AWSService.class);
            // The service is given a file-system path taken from the crop's URI, not the URI
            // itself.
            upload.putExtra("imagePath", result.getUri().getPath());
            // startService keeps the upload running even if the binding ends. bindService, with
            // BIND_AUTO_CREATE, is there only to receive progress.
            startService(upload);
            bound = bindService(upload, serviceConnection, BIND_AUTO_CREATE);
        }
    }
}
