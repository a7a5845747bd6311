/*
 * Builds the skill-profile screen where the user enters a skill title and attaches media: images,
 * one video, audio and documents. Each button checks permissions first, and a grant (request 101)
 * reopens the picker recorded in pendingUploadType. Each picked file is resolved to a path, then
 * copied or compressed, then handed to AWSService, which is both started and bound so that its
 * progress reaches onProgress. A finished upload comes back as the local broadcast "message",
 * carrying the remote URL under "success" and the local path under "localFilePath". The receiver
 * stores the URL in uploadedUrls, adds a tile through addAssetView and, for an album batch, starts
 * the next queued image. The single shared progress dialog is created or retitled by
 * showUploadDialog, moved by setUploadProgress, and closed by addAssetView or a cancel.
 */
package roz.post.task.earnmoney.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.abedelazizshe.lightcompressorlibrary.CompressionListener;
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor;
import com.abedelazizshe.lightcompressorlibrary.VideoQuality;
import com.google.gson.JsonObject;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.FishBunCreator;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import retrofit2.Callback;
import retrofit2.Response;

import common.util.AppUtils;
import roz.post.task.earnmoney.R;
import app.callbacks.DialogDismissListener;
import app.callbacks.SkillMediaDialogListener;
import app.callbacks.SkillSaveCallback;
import app.network.ApiClient;
import app.network.ApiService;
import app.image.compress.PermissionUtils;
import app.image.compress.PrefsManager;

import roz.post.task.earnmoney.model.UserProfileModel;
import roz.post.task.earnmoney.services.AWSService;

/**
 * Implements AWSService.UploadProgressListener so the bound service can report upload progress
 * through onProgress once onServiceConnected sets this activity as its progressCallback.
 */
public class AddYourSkillActivity extends AppCompatActivity implements AWSService.UploadProgressListener {

    public static final String TAG = AddYourSkillActivity.class.getSimpleName();
    public RelativeLayout uploadImageButton;
    public RelativeLayout uploadVideoButton;
    public RelativeLayout uploadMusicButton;
    public RelativeLayout uploadFileButton;
    public MaterialButton submitButton;
    public TextInputEditText amountInput;
    public TextView mediaErrorText;
    /**
     * Set in onServiceConnected and used by the stage 2 cancel button; it stays null until the
     * first binding completes.
     */
    public AWSService uploadService;
    public BroadcastReceiver uploadReceiver;
    /**
     * The single shared upload dialog; null means none is open, and showUploadDialog creates one
     * on demand.
     */
    public ProgressDialog progressDialog;
    public TextInputEditText titleInput;
    public ImageView infoIcon;
    /**
     * Remote URLs of finished uploads, seeded from the saved "user_content_url" set and grown by
     * the upload receiver. The caps in pickImages, pickDocuments, showVideoSourceDialog and the
     * code 1 result branch all count entries here by file extension, and uploadSkill sends the
     * list joined with commas.
     */
    public ArrayList<String> uploadedUrls = new ArrayList<>();
    public PrefsManager sessionManager;
    public TextInputLayout amountWrapper;
    public TextInputLayout titleWrapper;
    /**
     * Set just before a permission request so onRequestPermissionsResult can reopen the same
     * picker after a grant; it keeps its last value until another button overwrites it.
     */
    public int pendingUploadType = -1; // 1 = image, 2 = video, 3 = file

    public LinearLayout assetContainer;
    public ProgressBar progressBar;
    /**
     * Set to true by the result handlers right after bindService and read by onDestroy to decide
     * whether to unbind.
     */
    public boolean serviceBound = false;
    /**
     * Queue for an album batch: index 0 is the image currently uploading, and the receiver drops
     * it and starts the next one while lastRequestCode is 27.
     */
    public ArrayList<File> selectedFiles = new ArrayList<>();
    /**
     * Request code of the most recent onActivityResult call; the receiver uses it to tell an album
     * batch (27) from a single upload.
     */
    public int lastRequestCode = 0;

    /**
     * Hooks the service's progress callback to this activity as soon as the binding is made, so
     * progress reports start only after onServiceConnected runs.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder iBinder) {
            AWSService.LocalBinder binder = (AWSService.LocalBinder) iBinder;
            uploadService = binder.getService();
            uploadService.progressCallback = AddYourSkillActivity.this;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the flag so onDestroy skips unbindService afterwards.
            serviceBound = false;
            Toast.makeText(getApplicationContext(), "onServiceDisconnected called",
                    Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_your_skill);
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setTitle("Create your profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        sessionManager = PrefsManager.getInstance(getApplicationContext());
        if(getIntent().getExtras()!=null) {
            String key = getIntent().getExtras().getString("key");

        }

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        uploadImageButton = findViewById(R.id.uploadImage);
        uploadVideoButton = findViewById(R.id.uploadVideo);
        uploadMusicButton = findViewById(R.id.uploadMusic);
        uploadFileButton = findViewById(R.id.uploadFile);
        mediaErrorText = findViewById(R.id.media_error);
        amountInput = findViewById(R.id.task_amount);
        submitButton = findViewById(R.id.submit_task);
        titleInput = findViewById(R.id.task_title);
        infoIcon = findViewById(R.id.info);
        amountWrapper = findViewById(R.id.task_amount_wrapper);
        titleWrapper = findViewById(R.id.task_title_wrapper);
        assetContainer = findViewById(R.id.assets);

        amountWrapper.setError("Error message");
        titleWrapper.setError("Error message 123");

        amountWrapper.setError(null);
        titleWrapper.setError(null);

        // Restores previously saved upload URLs. Because the source is a HashSet, their order
        // here, and so the order of the tiles, is not fixed. Each URL is passed as both the local
        // path and the URL, so thumbnails and viewers for restored items load from the remote
        // address.
        uploadedUrls.addAll(new ArrayList<>(sessionManager.prefs.getStringSet("user_content_url", new HashSet<>())));
        // With nothing restored, the media error text stays visible until the first upload
        // finishes.
        if (!uploadedUrls.isEmpty()) {
            mediaErrorText.setVisibility(View.GONE);
            for (int i = 0; i < uploadedUrls.size(); i++) {
                addAssetView(uploadedUrls.get(i), uploadedUrls.get(i));
            }
        }

        titleInput.requestFocus();
        // Shows an explanatory dialog whose OK button dismisses it; the transparent inset
        // background leaves 25 pixels of margin on the left and right.
        infoIcon.setOnClickListener(view -> {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.add_skill_dialog, null);
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setView(dialogView);

            View okButton = dialogView.findViewById(R.id.btn);
            okButton.setOnClickListener(new DialogDismissListener(this, alertDialog));
            alertDialog.show();
            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
            InsetDrawable inset = new InsetDrawable(back, 25, 0, 25, 0);
            alertDialog.getWindow().setBackgroundDrawable(inset);
        });

        // Upload image
        uploadImageButton.setOnClickListener(v -> {
            // All upload buttons use request code 101; pendingUploadType records which picker
            // onRequestPermissionsResult should open once the permissions are granted.
            if (!PermissionUtils.hasPermissions(this, PermissionUtils.cameraPermissions)) {
                pendingUploadType = 1;
                ActivityCompat.requestPermissions(this, PermissionUtils.cameraPermissions, 101);
                return;
            }

            handleImageClick(this);
        });

        // Upload video
        uploadVideoButton.setOnClickListener(v -> {
            if (!PermissionUtils.hasPermissions(this, PermissionUtils.cameraPermissions)) {
                pendingUploadType = 2;
                ActivityCompat.requestPermissions(this, PermissionUtils.cameraPermissions, 101);
                return;
            }
            handleVideoClick(this);
        });

        // Audio goes straight to the system picker for the external audio media store, and the
        // result is handled by the code 3 branch of onActivityResult.
        uploadMusicButton.setOnClickListener(view -> {
            if (!PermissionUtils.hasPermissions(this, PermissionUtils.cameraPermissions)) {
                ActivityCompat.requestPermissions(this, PermissionUtils.cameraPermissions, 101);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 3);
            }

        });

        // Upload file
        uploadFileButton.setOnClickListener(v -> {
            // Documents are gated on the storage permission set rather than the camera set.
            if (!PermissionUtils.hasPermissions(this, PermissionUtils.storagePermissions)) {
                pendingUploadType = 3;
                ActivityCompat.requestPermissions(this, PermissionUtils.storagePermissions, 101);
                return;
            }
            handleDocumentClick(this);
        });

        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the error the submit check put on the title.
                titleWrapper.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the amount clears its error.
                amountWrapper.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Submit button
        submitButton.setOnClickListener(v -> {

            // Only an empty title blocks submission, and the check runs before the progress bar is
            // shown.
            if (titleInput.getText().toString().equals("")) {
                titleWrapper.setError("Please enter a title");
                return;
            }

            progressBar.setVisibility(View.VISIBLE);
            sessionManager.prefs.getString("userid", "");
            // Sends {"skill": "<trimmed title>"} and leaves the response to SkillSaveCallback,
            // which also receives the trimmed title.
            ApiService apiService = ApiClient.createForServer(102).getApiService();
            String skill = Objects.requireNonNull(titleInput.getText()).toString().trim();
            JsonObject skillJson = new JsonObject();
            skillJson.addProperty("skill", skill);
            apiService.addSkills(skillJson).enqueue(new SkillSaveCallback(this, skill));

            // Hide the keyboard
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });

        // Runs once for each finished upload announced on the "message" local broadcast. It stores
        // the URL and shows its tile; addAssetView also closes the progress dialog. When the last
        // picker result was the album batch, it then starts the next queued image.
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String url = intent.getStringExtra("success");
                // The local path goes to addAssetView for the tile's thumbnail and viewers, while
                // the remote URL decides the tile type.
                String localFilePath = intent.getStringExtra("localFilePath");
                Log.d("url", url);
                uploadedUrls.add(url);
                mediaErrorText.setVisibility(View.GONE);

                addAssetView(localFilePath, url);
                // The head of the queue is the image that just finished. After it is removed, the
                // next entry, if any, is copied and uploaded, so a three-image batch makes three
                // service starts one after another.
                if (lastRequestCode == 27 && selectedFiles.size() > 0) {
                    selectedFiles.remove(0);
                    if (selectedFiles.size() > 0) {
                        String selectedImage = selectedFiles.get(0).toString();
                        File directory = new File(Environment.getExternalStorageDirectory(), "RozApp");
                        if (!directory.exists()) {
                            directory.mkdirs();
                        }
                        File subDir = new File(directory, "Images");
                        if (!subDir.exists()) {
                            subDir.mkdirs();
                        }
                        // Copies get a millisecond timestamp prefix, so photo.jpg becomes
                        // something like 1234567890123_photo.jpg and repeated picks of the same
                        // file get distinct names in RozApp/Images.
                        File copiedFile = new File(subDir, System.currentTimeMillis() + "_" + new File(selectedImage).getName());
                        try {
                            copiedFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        AppUtils.copyFile(AddYourSkillActivity.this, new File(selectedImage), copiedFile);
                        Intent serviceIntent = new Intent(AddYourSkillActivity.this, AWSService.class);
                        serviceIntent.putExtra("imagePath", copiedFile.getPath());
                        startService(serviceIntent);
                        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
                        // addAssetView has already set progressDialog to null, so this call builds
                        // and shows a new dialog for the next image.
                        showUploadDialog(2);
                    }
                }
            }
        };
        new ProgressDialog(this, R.style.AlertDialogStyle);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver); // still registered after a pause without a stop
        // Registering right after the unregister leaves one registration while resumed. onStop
        // removes it, and a LocalBroadcastManager broadcast sent while no receiver is registered
        // is not delivered later.
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, new IntentFilter("message"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only when a result handler has marked the service as bound.
        if (serviceConnection != null && serviceBound) {
            unbindService(serviceConnection);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen; other items fall through to the superclass.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 101 is handled here. Any result other than all permissions granted shows
        // the denial toast and opens nothing.
        if (requestCode == 101) {
            if (PermissionUtils.allGranted(grantResults)) {
                titleInput.requestFocus();

                // pendingUploadType picks the picker the user tapped before the prompt; values
                // other than 1, 2 and 3 open nothing.
                switch (pendingUploadType) {
                    case 1:
                        pickImages();
                        break;

                    case 2:
                        showVideoSourceDialog();
                        break;

                    case 3:
                        pickDocuments();
                        break;
                }
            } else {
                titleInput.requestFocus();
                Toast.makeText(this, "Permission Denied, Cannot Open the form without camera and gallery permissions", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Adds an asset view to the linear layout and removes it when its close button is clicked
     */
    public void addAssetView(String localFilePath, String url) {
        // Inflates one tile for an upload and adds it to assetContainer. The tile's behaviour is
        // chosen by substring checks on the URL: image extensions open ImageActivity, .mp4 shows
        // the play icon and opens a video viewer, .mp3 shows the audio icon, and document
        // extensions show the doc icon. Adding a tile also ends the current upload dialog.
        final FrameLayout assetView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.asset_upload_layout, assetContainer, false);
        ImageView assetImage = assetView.findViewById(R.id.image_asset);
        ImageView closeAsset = assetView.findViewById(R.id.image_close);
        ImageView iv_play = assetView.findViewById(R.id.videoPlay);

        // Removing a tile drops the first equal URL from uploadedUrls, so later cap counts and
        // uploadSkill no longer include it; the saved preference set is not changed here.
        closeAsset.setOnClickListener(v -> {
            uploadedUrls.remove(url);
            ((ViewGroup) assetView.getParent()).removeView(assetView);
        });

        // Image extensions are matched in any letter case because the URL is lowercased for these
        // checks.
        if (url.toLowerCase().contains(".png") || url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg")) {
            assetImage.setOnClickListener(v -> {


                Intent i = new Intent(AddYourSkillActivity.this, ImageActivity.class);
                Bundle bundle = new Bundle();
                // The path goes in both the "key" and "localFilePath" extras, and the same bundle
                // is also passed as the start options.
                bundle.putString("key", localFilePath);
                bundle.putString("localFilePath", localFilePath);
                i.putExtras(bundle);
                startActivity(i, bundle);
            });

        }
        // A video tile opens the local path in any viewer that accepts video/mp4; every other tile
        // hides the play icon.
        if(url.contains(".mp4"))
        {
            iv_play.setVisibility(View.VISIBLE);
            assetImage.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(localFilePath));
                intent.setDataAndType(Uri.parse(localFilePath), "video/mp4");
                startActivity(intent);
            });
        }
        else
        {
            iv_play.setVisibility(View.GONE);
        }
        // Every tile first loads its local path as a 100 by 100 thumbnail. The audio and document
        // branches below replace that image with a fixed icon and replace any click handler set
        // above.
        AppUtils.getImageLoader(this)
                .asDrawable()
                .load(localFilePath)
                .override(100, 100)
                .into(assetImage);

        if (url.contains(".mp3")) {
            AppUtils.getImageLoader(this)
                    .load(R.drawable.audio)
                    .override(100, 100)
                    .into(assetImage);

            assetImage.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse(localFilePath), "audio/*");
                startActivity(intent);
            });
        }
        if (url.contains(".doc") || url.contains(".docx") || url.contains(".pdf") || url.contains(".txt") || url.contains(".xls") || url.contains(".xlsx")
                || url.contains(".ppt") || url.contains(".pptx")  || url.contains(".log")  || url.contains(".csv") ) {

            // Documents show the doc icon instead of a thumbnail of the file.
            AppUtils.getImageLoader(this)
                    .load(R.drawable.doc)
                    .override(100, 100)
                    .into(assetImage);

            assetImage.setOnClickListener(v -> {

                // The authority must equal the one declared for the FileProvider in the manifest.
                // getUriForFile throws IllegalArgumentException for a path outside that provider's
                // configured roots.
                // A content URL restored in onCreate is opened as it is.
                Uri fileUri = URLUtil.isNetworkUrl(localFilePath) ? Uri.parse(localFilePath) : FileProvider.getUriForFile(getApplicationContext(), "roz.post.task.earnmoney.view.AddTaskActivity.fileprovider", new File(localFilePath));
                // The added read flag grants the chosen viewer access to the content URI for this
                // one intent.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setData(fileUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);

            });

        }


        assetContainer.addView(assetView);
        // Each added tile ends the current upload's dialog, whether the tile came from a finished
        // upload or from restoring saved URLs.
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null; // the next upload builds and shows a fresh one
    }

    /**
     * Upload skill
     */
    public void uploadSkill() {
        // Sends the user id from preferences and the comma-joined URL list: for example, [a.png,
        // b.mp4] becomes "a.png,b.mp4", and an empty list becomes an empty string.
        progressBar.setVisibility(View.VISIBLE);
        String userId = sessionManager.prefs.getString("userid", "");
        String image = TextUtils.join(",", uploadedUrls);
        Log.d("TAG", "image: "+image);
        final ApiService apiService = ApiClient.createForServer(3).getApiService();
        retrofit2.Call<UserProfileModel> call = apiService.updateUserContent(userId, image);
        call.enqueue(new Callback<UserProfileModel>() {
            @Override
            public void onResponse(retrofit2.Call<UserProfileModel> call, Response<UserProfileModel> response) {
                progressBar.setVisibility(View.GONE);
                // A success shows the review toast and closes the screen, a 401 is passed to
                // AppUtils.handleUnauthorized, and any other status closes the screen without a
                // message.
                if (response.isSuccessful()) {
                    Toast.makeText(AddYourSkillActivity.this, "Add Skill Successfully created and under review", Toast.LENGTH_LONG).show();
                    finish();
                } else if(response.code() == 401) {
                    Log.d(TAG, "Response code : "+response.code());
                    AppUtils.handleUnauthorized(AddYourSkillActivity.this);
                }else {
                    finish();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<UserProfileModel> call, Throwable throwable) {
                // A network failure hides the progress bar, shows a toast and keeps the screen
                // open with its data.
                progressBar.setVisibility(View.GONE);
                Log.d("TAG", "onFailure: "+throwable.getMessage());
                Toast.makeText(AddYourSkillActivity.this, "Server Error", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recorded before any branch so the upload receiver can later see which picker produced
        // the current upload. Each request code has its own if block, and at most one block
        // matches a given code.
        lastRequestCode = requestCode;
        // Code 1 expects a multi-pick result. More than five items are rejected outright, and
        // fewer may be allowed depending on images already uploaded.
        if (requestCode == 1 && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData == null) clipData = ClipData.newRawUri("", data.getData()); // a single pick comes as the data Uri alone
            if (clipData.getItemCount() > 5) {
                AppUtils.showToast(this, R.string.total_pic_doc_limit);
                return;
            }
            // Only URLs containing .png are counted toward the five. For example, two .png uploads
            // leave 5 - 2 = 3 slots, so picking four items shows the remaining-3 toast and uploads
            // nothing.
            int count = 0;
            for (int i = 0; i < uploadedUrls.size(); i++) {
                if (!uploadedUrls.get(i).isEmpty() && uploadedUrls.get(i).contains(".png")) {
                    count = count + 1;
                }
            }
            count = 5 - count;

            if (count < clipData.getItemCount()) {
                AppUtils.showToast(getApplicationContext(), "You can only select remaining " + count + " picture for task");
                return;
            }
            // The whole selection is queued, but only the first file is started here.
            selectedFiles.clear();
            for (int i = 0; i < clipData.getItemCount(); i++) {

                selectedFiles.add(new File(getPathFromUri(clipData.getItemAt(i).getUri())));
            }
            String selectedImage = selectedFiles.get(0).toString();
            Intent serviceIntent = new Intent(AddYourSkillActivity.this, AWSService.class);
            // The path travels under "imagePath"; the other branches use "videoPath", "musicPath"
            // and "documentPath".
            serviceIntent.putExtra("imagePath", selectedImage);
            startService(serviceIntent);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            serviceBound = true;
            showUploadDialog(2);
        }

        // Code 2 is a gallery video. It is resolved to a file path, limited to 60 seconds,
        // compressed into RozApp/Videos, and then the compressed copy is uploaded.
        if (requestCode == 2 && data != null) {
            Uri uri = data.getData();

            File pickedFile;

            // Any failure resolving the URI to a path, including a null path reaching the File
            // constructor, ends the branch with a toast.
            try {
                File file = new File(getPathFromUri(uri));
                pickedFile = file;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            String selectedVideo = pickedFile.toString();
            try
            {
                if (!TextUtils.isEmpty(selectedVideo))
                {
                    MediaPlayer mp = MediaPlayer.create(this, Uri.parse(selectedVideo));
                    int duration = mp.getDuration();
                    mp.release();
                    // Duration is in milliseconds and divided as an integer, so 60999 ms gives 60
                    // and passes, while 61000 ms gives 61 and is rejected.
                    if(duration/1000 > 60){
                        Toast.makeText(getApplicationContext(), "please select the only 60 sec video", Toast.LENGTH_LONG).show();
                    }
                    else{
                        Uri selectedVideoURI = Uri.fromFile(pickedFile);

                        File directory = new File(Environment.getExternalStorageDirectory(), "RozApp");
                        if (!directory.exists()) {
                            directory.mkdirs();
                        }
                        File subDir = new File(directory, "Videos");
                        if (!subDir.exists()) {
                            subDir.mkdirs();
                        }
                        // The compressed output gets a timestamp-prefixed name in RozApp/Videos,
                        // so the picked original is only read.
                        final File outputFile = new File(subDir, System.currentTimeMillis() + "_" + pickedFile.getName());
                        try {
                            outputFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The callbacks cover compression start (stage-1 dialog), progress,
                        // success (uploads the compressed copy under "videoPath") and failure
                        // (closes the dialog). onCancelled deletes the partial output file.
                        VideoCompressor.start(pickedFile.getPath(), outputFile.getPath(), new CompressionListener() {
                            @Override
                            public void onStart() {
                                // Compression start
                                Log.d(TAG, "Compression start");
                                showUploadDialog(1);
                            }

                            @Override
                            public void onSuccess() {
                                Log.d(TAG, "Compression success");
                                setUploadProgress(50, true);
                                Intent serviceIntent = new Intent(AddYourSkillActivity.this, AWSService.class);
                                serviceIntent.putExtra("videoPath", outputFile.getPath());
                                startService(serviceIntent);
                                bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
                                serviceBound = true;
                                // This reuses the open stage 1 dialog, changing its title to
                                // Uploading and its cancel action to cancelling the service
                                // upload.
                                showUploadDialog(2);
                            }

                            @Override
                            public void onFailure(String failureMessage) {
                                // A compression failure closes the dialog and uploads nothing.
                                dismissProgressDialog(AddYourSkillActivity.this);
                                Log.d(TAG, "Compression Failure");
                            }

                            @Override
                            public void onProgress(float percent) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d(TAG, "Compression onProgress : " + percent);
                                        // Compression fills only the lower half of the 0-100 bar,
                                        // e.g. percent = 73.4 gives round(36.7) = 37. The success
                                        // callback then pins the bar at 50.
                                        int progress = Math.round(percent / 2);
                                        setUploadProgress(progress, true);
                                    }
                                });

                            }

                            @Override
                            public void onCancelled() {
                                if (outputFile.exists()) {
                                    outputFile.delete();
                                }
                            }
                        }, VideoQuality.HIGH, false, false);

                    }
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        // Code 3 is an audio pick; the file is uploaded as it is under "musicPath", without
        // compression or a length check.
        if (requestCode == 3 && data != null) {

            Uri uri = data.getData();
            File pickedFile;

            try {
                File file = new File(getPathFromUri(uri));
                pickedFile = file;
            } catch (Exception e) {
                Toast.makeText(this, "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            String selectedAudio = pickedFile.toString();
            Uri selectedVideoURI = Uri.fromFile(pickedFile);
            Intent serviceIntent = new Intent(AddYourSkillActivity.this, AWSService.class);
            serviceIntent.putExtra("musicPath", selectedAudio);
            startService(serviceIntent);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            serviceBound = true;
            showUploadDialog(2);

        }
        // Document URIs are resolved with AppUtils.getPathFromUri rather than this screen's
        // getPathFromUri.
        if (requestCode == 4 && data != null) {
            Uri uri = data.getData();
            File pickedFile;

            try {

                String path = AppUtils.getPathFromUri(uri, this);
                pickedFile = new File(path);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            String selectedDocument = pickedFile.toString();
            Uri selectedVideoURI = Uri.fromFile(pickedFile);

            // Documents upload from their resolved path without being copied.
            Intent serviceIntent = new Intent(AddYourSkillActivity.this, AWSService.class);
            serviceIntent.putExtra("documentPath", selectedDocument);
            startService(serviceIntent);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            serviceBound = true;
            showUploadDialog(2);

        }

        if (requestCode == 12) {

            File pickedFile;
            try {
                Uri uri = Uri.parse(null);
                File file = new File(getPathFromUri(uri));
                pickedFile = file;
            } catch (Exception e) {
                Toast.makeText(this, "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }

            String selectedImage = pickedFile.toString();
            Uri selectedVideoURI = Uri.fromFile(pickedFile);
            Intent serviceIntent = new Intent(AddYourSkillActivity.this, AWSService.class);
            serviceIntent.putExtra("imagePath", selectedImage);
            startService(serviceIntent);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            serviceBound = true;
            showUploadDialog(2);

        }
        // Handling camera video
        if (requestCode == 19 && data != null) {
            // Camera recordings go through the same steps as code 2: the same 60 second limit,
            // compression into RozApp/Videos and upload of the compressed copy.
            Uri uri = data.getData();
            File pickedFile;

            try {
                File file = new File(getPathFromUri(uri));
                pickedFile = file;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            try
            {
                String selectedVideo = pickedFile.toString();
                if (selectedVideo != null)
                {
                    MediaPlayer mp = MediaPlayer.create(this, Uri.parse(selectedVideo));
                    int duration = mp.getDuration();
                    mp.release();
                    // Same integer-second limit as the gallery branch: 60 seconds and 999
                    // milliseconds still passes.
                    if(duration/1000 > 60){
                        Toast.makeText(getApplicationContext(), "please select the only 60 sec video", Toast.LENGTH_LONG).show();
                    }
                    else{
                        Uri selectedVideoURI = Uri.fromFile(pickedFile);

                        File directory = new File(Environment.getExternalStorageDirectory(), "RozApp");
                        if (!directory.exists()) {
                            directory.mkdirs();
                        }
                        File subDir = new File(directory, "Videos");
                        if (!subDir.exists()) {
                            subDir.mkdirs();
                        }
                        final File outputFile = new File(subDir, System.currentTimeMillis() + "_" + pickedFile.getName());
                        try {
                            outputFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        //Start compression video
                        VideoCompressor.start(pickedFile.getPath(), outputFile.getPath(), new CompressionListener() {
                            @Override
                            public void onStart() {
                                // Compression start
                                Log.d(TAG, "Compression start");
                                showUploadDialog(1);
                            }

                            @Override
                            public void onSuccess() {
                                Log.d(TAG, "Compression success");
                                setUploadProgress(50, true);
                                Intent serviceIntent = new Intent(AddYourSkillActivity.this, AWSService.class);
                                serviceIntent.putExtra("videoPath", outputFile.getPath());
                                startService(serviceIntent);
                                bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
                                serviceBound = true;
                                showUploadDialog(2);
                            }

                            @Override
                            public void onFailure(String failureMessage) {
                                dismissProgressDialog(AddYourSkillActivity.this);
                                Log.d(TAG, "Compression Failure");
                            }

                            @Override
                            public void onProgress(float percent) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d(TAG, "Compression onProgress : " + percent);
                                        int progress = Math.round(percent / 2);
                                        setUploadProgress(progress, true);
                                    }
                                });

                            }

                            @Override
                            public void onCancelled() {
                                if (outputFile.exists()) {
                                    outputFile.delete();
                                }
                            }
                        }, VideoQuality.HIGH, false, false);

                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }
        // Code 27 carries the picked image URIs in the "intent_path" extra. Only an OK result is
        // processed, so a cancelled picker leaves the queue and uploads unchanged.
        if (requestCode == 27) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Uri> mediaUri = data.getParcelableArrayListExtra("intent_path");
                Log.d("TAG", " Selected Images Array Size : " + mediaUri.size());
                selectedFiles.clear(); // entries left by a cancelled or failed batch
                for (int i = 0; i < mediaUri.size(); i++) {
                    selectedFiles.add(new File(getPathFromUri(mediaUri.get(i))));
                }
                // Only the head of the queue is copied and started here; the upload receiver
                // starts each following image after the previous one finishes.
                String selectedImage = selectedFiles.get(0).toString();
                File directory = new File(Environment.getExternalStorageDirectory(), "RozApp");
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                File subDir = new File(directory, "Images");
                if (!subDir.exists()) {
                    subDir.mkdirs();
                }
                File copiedFile = new File(subDir, System.currentTimeMillis() + "_" + new File(selectedImage).getName());
                try {
                    copiedFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The dialog opens before the copy and the service start, so it is already showing
                // when progress reports begin.
                showUploadDialog(2);
                AppUtils.copyFile(AddYourSkillActivity.this, new File(selectedImage), copiedFile);
                Intent serviceIntent = new Intent(AddYourSkillActivity.this, AWSService.class);
                serviceIntent.putExtra("imagePath", copiedFile.getPath());
                startService(serviceIntent);
                bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
                serviceBound = true;

            }
        }

    }

    // Fetch the actual path
    public final String getPathFromUri(Uri uri) {

        // Resolves a content URI to a filesystem path by reading the DATA column of the first row
        // the resolver returns. When the resolver returns no cursor, the URI's own path part is
        // used. The cursor is closed before returning.
        Cursor cursor = getContentResolver().query(uri, null, null,
                null, null);
        String realPath = null;
        if (cursor == null) {
            realPath = uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            realPath = cursor.getString(idx);
            cursor.close();
        }
        return realPath;
    }

    /**
     * Handles image click
     */
    public static void handleImageClick(AddYourSkillActivity activity) {
        // Forwards to pickImages; the permission check has already been done by the button
        // handler.
        activity.pickImages();
    }

    /**
     * Handles video click
     */
    public static void handleVideoClick(AddYourSkillActivity activity) {
        // Forwards to showVideoSourceDialog, which applies the one-video limit.
        activity.showVideoSourceDialog();
    }

    /**
     * Handles document pick
     */
    public static void handleDocumentClick(AddYourSkillActivity activity) {
        // Forwards to pickDocuments, which applies the shared cap of five items.
        activity.pickDocuments();
    }

    /**
     * Show Upload dialog
     */
    public void showUploadDialog(final int stage) {
        // Creates the shared dialog only when none exists and shows only a newly created one, so a
        // later call just retitles the open dialog. Stage 1 is compression and stage 2 is
        // uploading; any other stage value keeps the current title.
        boolean isNewDialog = false;

        if (progressDialog == null) {
            isNewDialog = true;
            progressDialog = new ProgressDialog(this, R.style.AlertDialogStyle);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
        }
        if (stage == 1) {
            progressDialog.setTitle("Preparing file to upload...");
        } else if (stage == 2) {
            progressDialog.setTitle("Uploading");
        }

        // The cancel button is replaced on every call, so it acts on the latest stage: stage 1
        // cancels VideoCompressor, and stage 2 cancels the service's upload if a service is
        // connected.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel Upload", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (stage == 1) {
                    VideoCompressor.cancel();
                } else if (stage == 2) {
                    if (uploadService != null) uploadService.cancelUpload();
                }

                // Either way the dialog is dismissed and cleared, so the next upload gets a new
                // one.
                dismissProgressDialog(AddYourSkillActivity.this);
            }
        });

        if (isNewDialog) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses and clears the shared dialog; a non-null dialog that is not showing is left in
     * place.
     */
    public static void dismissProgressDialog(AddYourSkillActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }

    /**
     * Records a video of up to 60 seconds with the camera
     */
    public static void startVideoCapture(AddYourSkillActivity activity) {
        // Launches the camera only if some app handles video capture; otherwise the tap does
        // nothing. The extras ask for at most 60 seconds, quality 0 (low) and at most 262144000
        // bytes, which is 250 × 1024 × 1024. The result comes back as request code 19.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 262144000L);
            activity.startActivityForResult(intent, 19);
        }
    }

    /**
     * Pick images
     */
    public final void pickImages() {
        // Images and documents share one cap of five items: each uploaded URL with an image
        // extension (any case) or a document extension counts once. For example, two images and
        // one PDF leave 5 - 3 = 2, so the album allows at most two picks.
        int count = 0;

        for (int i = 0; i < uploadedUrls.size(); i++) {
            if (!uploadedUrls.get(i).isEmpty() && (uploadedUrls.get(i).toLowerCase().contains(".png") || uploadedUrls.get(i).toLowerCase().contains(".jpg") || uploadedUrls.get(i).toLowerCase().contains(".jpeg")
            || uploadedUrls.get(i).contains(".doc") || uploadedUrls.get(i).contains(".docx") || uploadedUrls.get(i).contains(".pdf") || uploadedUrls.get(i).contains(".txt") || uploadedUrls.get(i).contains(".xls") || uploadedUrls.get(i).contains(".xlsx")
            || uploadedUrls.get(i).contains(".ppt") || uploadedUrls.get(i).contains(".pptx") || uploadedUrls.get(i).contains(".log") || uploadedUrls.get(i).contains(".csv") )) {
                count = count + 1;
            }
        }
        if (count >= 5) {
            AppUtils.showToast(this, R.string.total_pic_doc_limit);
        } else {
            // Past the cap check, count is always 1 to 5.
            count = 5 - count;
            FishBunCreator pickerBuilder = FishBun.with(this).setImageAdapter(
                    new GlideAdapter());
            pickerBuilder.setMaxCount(count);
            pickerBuilder.setCamera(true);
            pickerBuilder.setAllViewTitle("All");
            pickerBuilder.setMenuAllDoneText("All Done");
            pickerBuilder.setActionBarTitle("Albums");
            pickerBuilder.textOnNothingSelected("Please select images!");
            // The grid span also uses the remaining count, so with two slots left the album grid
            // has two columns.
            pickerBuilder.setPickerSpanCount(count);
            Drawable backIcon = ContextCompat.getDrawable(this, R.drawable.ic_back);
            pickerBuilder.setHomeAsUpIndicatorDrawable(backIcon);
            pickerBuilder.setActionBarColor(getColor(R.color.colorPrimaryDark), getColor(R.color.colorPrimaryDark), true);
            pickerBuilder.setActionBarTitleColor(getColor(android.R.color.white));
            pickerBuilder.startAlbum();
        }
    }

    /**
     * Picks documents
     */
    public final void pickDocuments() {
        // Counts the same image and document extensions as pickImages and applies the same cap of
        // five, so five uploaded images also block documents.
        int count = 0;

        for (int i = 0; i < uploadedUrls.size(); i++) {
            if (!uploadedUrls.get(i).isEmpty() && (uploadedUrls.get(i).toLowerCase().contains(".png") || uploadedUrls.get(i).toLowerCase().contains(".jpg")
                    || uploadedUrls.get(i).toLowerCase().contains(".jpeg") || uploadedUrls.get(i).contains(".doc") || uploadedUrls.get(i).contains(".docx") || uploadedUrls.get(i).contains(".pdf")
                    || uploadedUrls.get(i).contains(".txt") || uploadedUrls.get(i).contains(".xls") || uploadedUrls.get(i).contains(".xlsx")
                    || uploadedUrls.get(i).contains(".ppt") || uploadedUrls.get(i).contains(".pptx") || uploadedUrls.get(i).contains(".log") || uploadedUrls.get(i).contains(".csv"))) {
                count = count + 1;
            }
        }
        if (count >= 5) {
            AppUtils.showToast(this.getApplicationContext(), R.string.total_pic_doc_limit);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            String[] mimeTypes = {"application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document","application/vnd.ms-powerpoint","application/vnd.openxmlformats-officedocument.presentationml.presentation","application/vnd.ms-excel","application/vnd.openxmlformats-officedocument.spreadsheetml.sheet","text/*","text/plain"};

            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            this.startActivityForResult(intent, 4);
        }
    }

    /**
     * Show video source dialog
     */
    public final void showVideoSourceDialog() {
        // Only one video is allowed: if any uploaded URL contains .mp4, the allow_video toast is
        // shown instead of the source dialog.
        int count = 0;
        for (int i = 0; i < uploadedUrls.size(); i++) {
            if (!uploadedUrls.get(i).isEmpty() && uploadedUrls.get(i).contains(".mp4")) {
                count = count + 1;
            }
        }
        if (count > 0) {
            AppUtils.showToast(this.getApplicationContext(), R.string.allow_video);
        } else {
            // The dialog offers the rows Camera and File Gallery, and SkillMediaDialogListener
            // receives the chosen row.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item);
            arrayAdapter.add("Camera");
            arrayAdapter.add("File Gallery");
            SkillMediaDialogListener skillMediaDialogListener = new SkillMediaDialogListener(this, arrayAdapter, 1);
            builder.setAdapter(arrayAdapter, skillMediaDialogListener);
            builder.show();
        }
    }


    /**
     * Called by AWSService through progressCallback. Video uploads take the upper half of the bar
     * because compression already filled the lower half, while other uploads use the full 0 to 100
     * range.
     */
    @Override
    public void onProgress(int progress, boolean isVideo) {
        Log.d("sd", "updateClient: ");
        if (isVideo) {
            // Maps a video's upload progress onto the upper half of the bar, e.g. 40
            // becomes 50 + 40/2 = 70.
            setUploadProgress(50 + (progress / 2), true);
        } else {
            setUploadProgress(progress, true);
        }
    }

    /**
     * Ignored while no dialog is showing. Absolute values are positions on the 0-100 bar. Other
     * values are added with incrementProgressBy, so such a caller must pass the gain since its
     * last report, not a running total.
     */
    public void setUploadProgress(int progress, boolean isAbsolute) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        // For example, an absolute 70 moves the bar to 70, while a relative 10 moves it from 60 to
        // 70.
        if (isAbsolute) {
            progressDialog.setProgress(progress);
        } else {
            progressDialog.incrementProgressBy(progress);
        }
    }
}
