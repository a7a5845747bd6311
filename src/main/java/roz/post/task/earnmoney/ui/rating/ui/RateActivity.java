/*
 * Lets a user adjust a job rating, tick role-specific decline reasons and attach media that
 * AWSService uploads. Each attachment starts from a picker, a camera intent or a permission retry
 * under a request code. onActivityResult turns the returned Uri into a file path, sends videos
 * through VideoCompressor first, and then starts and binds AWSService with the path as an extra.
 * Binding registers the activity as the service's progress callback, and one shared progressDialog
 * shows compression in its first half and upload in its second, with a Cancel button that stops
 * the running stage. Picker guards read selectedFilePaths to hold pictures and documents to five
 * in total and videos to one, while the reason check boxes keep declineReasons in step with what
 * is ticked.
 */
package roz.post.task.earnmoney.ui.rating.ui;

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
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AppCompatActivity;

import com.abedelazizshe.lightcompressorlibrary.VideoCompressor;
import com.abedelazizshe.lightcompressorlibrary.VideoQuality;
import com.abedelazizshe.lightcompressorlibrary.CompressionListener;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.FishBunCreator;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import common.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.services.AWSService;
import app.image.compress.PermissionUtils;
import app.media.picker.*;
import roz.post.task.earnmoney.view.MainActivity;

/**
 * Acts as the AWSService progress callback and as the one checked-change listener shared by all
 * eleven reason boxes.
 */
public class RateActivity extends AppCompatActivity implements AWSService.UploadProgressListener, CompoundButton.OnCheckedChangeListener {
    public static final String TAG = RateActivity.class.getSimpleName();
    /**
     * Rating passed in under the rating extra (0 when absent); it is put on the bar at start and
     * copied into ratingValue.
     */
    public float initialRating;
    public String jobId, taskRole;
    public RatingBar ratingBar;
    public Float ratingValue;
    public RelativeLayout uploadImageLayout, uploadVideoLayout, uploadMusicLayout, uploadFileLayout;
    public ProgressDialog progressDialog, uploadProgressDialog;
    /**
     * Paths counted by extension in the picker guards to enforce the five-item picture/document
     * limit and the one-video limit.
     */
    public ArrayList<String> selectedFilePaths = new ArrayList<>();
    /**
     * Files resolved from the latest image pick; it is cleared before each batch is added, so
     * index 0 comes from the current result.
     */
    public ArrayList<File> selectedFiles = new ArrayList<>();
    /**
     * Request code of the most recent onActivityResult call, stored before any branch runs.
     */
    public int lastRequestCode = 0;
    public BroadcastReceiver messageReceiver;
    public LinearLayout doerReasonLayout, posterReasonLayout, submitLayout;
    public CheckBox doerReasonBox1, doerReasonBox2, doerReasonBox3, doerReasonBox4, doerReasonBox5;
    public CheckBox posterReasonBox1, posterReasonBox2, posterReasonBox3, posterReasonBox4, posterReasonBox5, posterReasonBox6;
    public TextInputEditText reasonEditText;
    public Button submitButton;
    /**
     * Texts of the currently ticked reason boxes, created empty in onCreate before any listener is
     * attached.
     */
    public ArrayList<String> declineReasons;
    /**
     * Chooses which picker to reopen after permission request 101 is granted: 1 images, 2 the
     * video source dialog, 3 documents; the initial -1 reopens none.
     */
    public int pendingPermissionRequest = -1;
    /**
     * Absolute path of the temp file handed to the camera as EXTRA_OUTPUT; the request-12 branch
     * reads it back instead of the result intent.
     */
    public String cameraOutputPath;
    public String lastPath = "";
    public AWSService awsService;
    public boolean isServiceBound;
    /**
     * Shared by every upload branch: the same connection object is passed to bindService whatever
     * kind of file is being sent.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for the in-process binder that AWSService returns; setting
            // progressCallback here routes upload progress into onProgress below.
            RateActivity.this.awsService = ((AWSService.LocalBinder) service).getService();
            RateActivity.this.awsService.progressCallback = RateActivity.this;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            RateActivity.this.isServiceBound = false;
            Toast.makeText(RateActivity.this, "onServiceDisconnected called", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Static wrappers that take the activity as a parameter and delegate to its instance pickers.
     */
    public static void openImagePicker(RateActivity activity) {
        activity.showImagePicker();
    }

    public static void openVideoSourceDialog(RateActivity activity) {
        activity.showVideoSourceDialog();
    }

    public static void openDocumentPicker(RateActivity activity) {
        activity.showDocumentPicker();
    }

    /**
     * Launches the camera for a still photo whose output goes into a file from createImageFile;
     * the result comes back under code 12.
     */
    public static void captureImage(RateActivity activity) {
        File f;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app handles the capture action, and the method then
        // does nothing; it also does nothing if the temp file can't be created.
        if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                f = activity.createImageFile();
            } catch (IOException ex) {
                f = null;
            }
            if (f != null) {
                // The authority must match a FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException; the camera app writes the photo
                // through this content Uri.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "roz.post.task.earnmoney.view.AddTaskActivity.fileprovider", f));
                activity.startActivityForResult(cameraIntent, 12);
            }
        }
    }

    /**
     * Launches the camera for a video; the result comes back under code 19 and goes through the
     * same checks as a gallery video.
     */
    public static void captureVideo(RateActivity activity) {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takeVideoIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Caps the recording at 60 seconds, quality 0 (low) and 262144000 bytes, which is 250
            // × 1024 × 1024 and matches the 250MB check made after compression.
            takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            takeVideoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 262144000L);
            activity.startActivityForResult(takeVideoIntent, 19);
        }
    }

    /**
     * Resolves a Uri to a filesystem path by querying the content resolver; a null cursor falls
     * back to the Uri's own path component.
     */
    public final String getPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String path;
        if (cursor == null) {
            path = uri.getPath();
        } else {
            boolean hasRow = cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex("_data");
            // A first row with a _data column yields that stored path; an empty result or a
            // provider without _data falls back to AppUtils.getPathFromUri. The cursor is closed
            // on both routes.
            path = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : AppUtils.getPathFromUri(uri, this);
            cursor.close();
        }
        return path;
    }

    /**
     * Builds the dialog on first use and afterwards only retitles it, so compression and upload
     * share one bar; type 1 is compression, type 2 upload.
     */
    public void showProgressDialog(final int type) {
        boolean isNotificationShow = false;
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this, R.style.AlertDialogStyle);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.progressDialog.setMax(100);
            this.progressDialog.setCancelable(false);
            // Marks the dialog as newly built so show() runs once; later calls change a dialog
            // that is already visible.
            isNotificationShow = true;
        }
        if (type == 1) {
            this.progressDialog.setTitle("Preparing file to upload...");
        } else if (type == 2) {
            this.progressDialog.setTitle("Uploading");
        }
        // The Cancel button is replaced on every call so it targets the current stage: type 1
        // cancels compression, type 2 cancels the upload, then the dialog is dismissed and its
        // field cleared.
        this.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel Upload", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (type == 1) {
                    VideoCompressor.cancel();
                } else if (type == 2) {
                    if (awsService != null) awsService.cancelUpload();
                }
                RateActivity.dismissProgressDialog(RateActivity.this);
            }
        });
        if (isNotificationShow) {
            this.progressDialog.show();
        }
    }

    /**
     * Creates the camera's output file and remembers its path in cameraOutputPath for the
     * request-12 branch.
     */
    public final File createImageFile() throws IOException {
        // getExternalFilesDir is app-specific storage, and createTempFile appends random
        // characters after the IMG_yyyyMMdd_HHmmss_ prefix, so two captures within one second
        // still get distinct names.
        File image = File.createTempFile("IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + "_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        this.cameraOutputPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.lastRequestCode = requestCode;
        // Gallery image result: a multi-select arrives as ClipData, a single pick only as the data
        // Uri.
        if (requestCode == 1 && data != null) {
            ClipData mClipData = data.getClipData();
            if (mClipData == null) mClipData = ClipData.newRawUri("", data.getData()); // a single pick comes as the data Uri alone
            // A pick of more than five items is rejected before the existing attachments are
            // counted.
            if (mClipData.getItemCount() > 5) {
                AppUtils.showToast(this, R.string.total_pic_doc_limit);
            } else {
                int count = 0;
                // Here only paths containing .png count against the limit. Example: two such paths
                // leave remainingCount 3, so a pick of 3 is accepted and a pick of 4 gets the
                // toast.
                for (int i = 0; i < this.selectedFilePaths.size(); i++) {
                    if (!this.selectedFilePaths.get(i).isEmpty() && this.selectedFilePaths.get(i).contains(".png")) {
                        count++;
                    }
                }
                int remainingCount = 5 - count;
                if (remainingCount >= mClipData.getItemCount()) {
                    this.selectedFiles.clear();
                    for (int k = 0; k < mClipData.getItemCount(); k++) {
                        // Each Uri goes through getPathFromUri without a try block; a null path
                        // makes the File constructor throw NullPointerException.
                        this.selectedFiles.add(new File(getPathFromUri(mClipData.getItemAt(k).getUri())));
                    }
                    // selectedFiles holds this pick only, and only its first path is handed to
                    // the service.
                    String imagePath = this.selectedFiles.get(0).toString();
                    // startService delivers the intent and its extra to the service, and
                    // bindService gets the binder so serviceConnection can attach the progress
                    // callback; BIND_AUTO_CREATE creates the service if it is not yet running.
                    Intent intent = new Intent(this, AWSService.class);
                    intent.putExtra("imagePath", imagePath);
                    startService(intent);
                    bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
                    showProgressDialog(2);
                } else {
                    AppUtils.showToast(getApplicationContext(), "You can only select remaining " + remainingCount + " picture for task");
                }
            }
        }
        // Gallery video result: checks duration, compresses into a new file, checks its size, then
        // uploads the compressed copy.
        if (requestCode == 2 && data != null) {
            Uri uri = data.getData();
            File f;
            try {
                f = new File(getPathFromUri(uri));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            final String actualFilePath = f.toString();
            try {
                if (!TextUtils.isEmpty(actualFilePath)) {
                    // MediaPlayer reports duration in milliseconds; with integer division 60999 ms
                    // gives 60 and passes, while 61000 ms gives 61 and is rejected.
                    MediaPlayer mp = MediaPlayer.create(this, Uri.parse(actualFilePath));
                    int duration = mp.getDuration();
                    mp.release();
                    if (duration / 1000 > 60) {
                        Toast.makeText(getApplicationContext(), "please select the only 60 sec video", Toast.LENGTH_LONG).show();
                    } else {
                        Uri.fromFile(f);
                        // The compressed copy goes to RozApp/Videos on shared external storage,
                        // named with the current millisecond time before the source name so
                        // repeated picks of one file don't clash.
                        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "RozApp");
                        if (!mediaStorageDir.exists()) {
                            mediaStorageDir.mkdirs();
                        }
                        File currentVideoDir = new File(mediaStorageDir, "Videos");
                        if (!currentVideoDir.exists()) {
                            currentVideoDir.mkdirs();
                        }
                        final File currentVideoFile = new File(currentVideoDir, System.currentTimeMillis() + "_" + f.getName());
                        try {
                            // A failure here is only logged; the compressor is still given the
                            // path.
                            currentVideoFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Compression progress fills the first half of the dialog and upload the
                        // second half. The listener's dialog calls are what create, reuse or
                        // dismiss it.
                        VideoCompressor.start(f.getPath(), currentVideoFile.getPath(), new CompressionListener() {
                            @Override
                            public void onStart() {
                                Log.d(TAG, "Compression start");
                                // Builds and shows the dialog titled for preparation, with Cancel
                                // wired to VideoCompressor.cancel.
                                showProgressDialog(1);
                            }

                            @Override
                            public void onCancelled() {
                                // Removes the partly written output so a cancelled run leaves no
                                // file behind.
                                if (currentVideoFile.exists()) {
                                    currentVideoFile.delete();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                Log.d(TAG, "Compression success");
                                // Pins the bar at 50 to mark the end of the compression half.
                                updateProgress(50, true);
                                // The compressed file may be at most 262144000 bytes; a larger
                                // result is deleted and nothing is uploaded.
                                if (currentVideoFile.length() > 262144000L) {
                                    currentVideoFile.delete();
                                    AppUtils.showToast(getApplicationContext(), "File size should not be more then 250MB!");
                                    dismissProgressDialog(RateActivity.this);
                                    return;
                                }
                                Intent intent = new Intent(RateActivity.this, AWSService.class);
                                intent.putExtra("videoPath", currentVideoFile.getPath());
                                startService(intent);
                                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                                isServiceBound = true;
                                // Reuses the open dialog: it is retitled Uploading and its Cancel
                                // now stops the upload instead of compression.
                                showProgressDialog(2);
                            }

                            @Override
                            public void onFailure(final String message) {
                                dismissProgressDialog(RateActivity.this);
                                Log.d(TAG, "Compression Failure");
                            }

                            @Override
                            public void onProgress(final float percent) {
                                // Progress is posted to the UI thread before it touches the
                                // dialog. Example: 37 percent compressed gives Math.round(18.5) =
                                // 19 on the bar.
                                RateActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Log.d(RateActivity.TAG, "Compression onProgress : " + percent);
                                        int progress = Math.round(percent / 2.0f);
                                        updateProgress(progress, true);
                                    }
                                });
                            }
                        }, VideoQuality.HIGH, false, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Audio result: the resolved path goes to the service as musicPath without any duration or
        // size check.
        if (requestCode == 3 && data != null) {
            Uri uri = data.getData();
            File f;
            try {
                f = new File(getPathFromUri(uri));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            String path = f.toString();
            Uri.fromFile(f);
            Intent intent = new Intent(this, AWSService.class);
            intent.putExtra("musicPath", path);
            startService(intent);
            bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            showProgressDialog(2);
        }
        // Document result: resolves through AppUtils directly rather than the cursor lookup in
        // getPathFromUri; an exception shows a toast and ends the method.
        if (requestCode == 4 && data != null) {
            Uri uri = data.getData();
            File f;
            try {
                String actualFilePath = AppUtils.getPathFromUri(uri, this);
                f = new File(actualFilePath);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            String path = f.toString();
            Uri.fromFile(f);
            Intent intent = new Intent(this, AWSService.class);
            intent.putExtra("documentPath", path);
            startService(intent);
            bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            showProgressDialog(2);
        }
        // Camera photo result: the path saved by createImageFile is parsed into a Uri and
        // resolved, then uploaded as imagePath; the result intent is not read.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            File f;
            try {
                f = new File(getPathFromUri(Uri.parse(this.cameraOutputPath)));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            String actualFilePath = f.toString();
            Uri.fromFile(f);
            Intent intent = new Intent(this, AWSService.class);
            intent.putExtra("imagePath", actualFilePath);
            startService(intent);
            bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            showProgressDialog(2);
        }
        // Camera video result: same duration check, compression, 250MB limit and progress split as
        // the gallery video branch.
        if (requestCode == 19 && data != null) {
            Uri uri = data.getData();
            File f;
            try {
                f = new File(getPathFromUri(uri));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                String path = f.toString();
                if (path != null) {
                    MediaPlayer mp = MediaPlayer.create(this, Uri.parse(path));
                    int duration = mp.getDuration();
                    mp.release();
                    if (duration / 1000 > 60) {
                        Toast.makeText(getApplicationContext(), "please select the only 60 sec video", Toast.LENGTH_LONG).show();
                    } else {
                        Uri.fromFile(f);
                        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "RozApp");
                        if (!mediaStorageDir.exists()) {
                            mediaStorageDir.mkdirs();
                        }
                        File currentVideoDir = new File(mediaStorageDir, "Videos");
                        if (!currentVideoDir.exists()) {
                            currentVideoDir.mkdirs();
                        }
                        final File currentVideoFile = new File(currentVideoDir, System.currentTimeMillis() + "_" + f.getName());
                        try {
                            currentVideoFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        VideoCompressor.start(f.getPath(), currentVideoFile.getPath(), new CompressionListener() {
                            @Override
                            public void onStart() {
                                Log.d(TAG, "Compression start");
                                showProgressDialog(1);
                            }

                            @Override
                            public void onCancelled() {
                                if (currentVideoFile.exists()) {
                                    currentVideoFile.delete();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                Log.d(TAG, "Compression success");
                                updateProgress(50, true);
                                if (currentVideoFile.length() > 262144000L) {
                                    currentVideoFile.delete();
                                    AppUtils.showToast(getApplicationContext(), "File size should not be more then 250MB!");
                                    dismissProgressDialog(RateActivity.this);
                                    return;
                                }
                                Intent intent = new Intent(RateActivity.this, AWSService.class);
                                intent.putExtra("videoPath", currentVideoFile.getPath());
                                startService(intent);
                                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                                isServiceBound = true;
                                showProgressDialog(2);
                            }

                            @Override
                            public void onFailure(final String message) {
                                dismissProgressDialog(RateActivity.this);
                                Log.d(TAG, "Compression Failure");
                            }

                            @Override
                            public void onProgress(final float percent) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Log.d(TAG, "Compression onProgress : " + percent);
                                        int progress = Math.round(percent / 2.0f);
                                        updateProgress(progress, true);
                                    }
                                });
                            }
                        }, VideoQuality.HIGH, false, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This and the camera branch are the ones that check resultCode.
        if (requestCode == 27 && resultCode == RESULT_OK) {
            // Reads the picked Uris from the intent_path extra; only the first one is copied and
            // uploaded.
            ArrayList<Uri> images = data.getParcelableArrayListExtra("intent_path");
            Log.d("TAG", " Selected Images Array Size : " + images.size());
            this.selectedFiles.clear(); // entries left by a cancelled or failed batch
            for (int i = 0; i < images.size(); i++) {
                this.selectedFiles.add(new File(getPathFromUri(images.get(i))));
            }
            String path = this.selectedFiles.get(0).toString();
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "RozApp");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdirs();
            }
            final File currentImageDir = new File(mediaStorageDir, "Images");
            if (!currentImageDir.exists()) {
                currentImageDir.mkdirs();
            }
            // The copy goes to RozApp/Images with a millisecond prefix, and the service gets the
            // copy's path rather than the source's.
            final File currentImageFile = new File(currentImageDir, System.currentTimeMillis() + "_" + new File(path).getName());
            try {
                currentImageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The dialog opens before the copy so it covers the copy time; its bar stays at 0
            // until the service reports progress.
            showProgressDialog(2);
            AppUtils.copyFile(this, new File(path), currentImageFile);
            Intent intent = new Intent(this, AWSService.class);
            intent.putExtra("imagePath", currentImageFile.getPath());
            startService(intent);
            bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onBackPressed() {
        roz.post.task.earnmoney.view.PaymentFlow.reset();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String reason;
        switch (buttonView.getId()) {
            case R.id.cb_doer_rateActivity_1:
            case R.id.cb_doer_rateActivity_2:
            case R.id.cb_doer_rateActivity_3:
            case R.id.cb_doer_rateActivity_4:
            case R.id.cb_doer_rateActivity_5:
            case R.id.cb_poster_rateActivity_1:
            case R.id.cb_poster_rateActivity_2:
            case R.id.cb_poster_rateActivity_3:
            case R.id.cb_poster_rateActivity_4:
            case R.id.cb_poster_rateActivity_5:
            case R.id.cb_poster_rateActivity_6:
                reason = buttonView.getText().toString();
                if (isChecked) {
                    this.declineReasons.add(reason);
                    break;
                } else if (this.declineReasons.size() > 0) {
                    this.declineReasons.remove(reason);
                    break;
                }
                break;
        }
        Log.d(TAG, "Reason to Decline list " + this.declineReasons.size());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        getSupportActionBar().setTitle("Rate");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.jobId = getIntent().getStringExtra("job_id");
        this.initialRating = getIntent().getFloatExtra("rating", 0.0f);
        // Precondition: the launching intent must carry task_role, because it is compared with
        // equalsIgnoreCase below; a role other than poster or doer leaves both reason layouts as
        // the layout file sets them.
        this.taskRole = getIntent().getStringExtra("task_role");
        this.declineReasons = new ArrayList<>();
        this.uploadImageLayout = findViewById(R.id.uploadImage);
        this.uploadVideoLayout = findViewById(R.id.uploadVideo);
        this.uploadMusicLayout = findViewById(R.id.uploadMusic);
        this.uploadFileLayout = findViewById(R.id.uploadFile);
        this.ratingBar = findViewById(R.id.rb_rateActivity_ratingBar);
        this.doerReasonLayout = findViewById(R.id.doer_reason);
        this.posterReasonLayout = findViewById(R.id.poster_reason);
        this.doerReasonBox1 = findViewById(R.id.cb_doer_rateActivity_1);
        this.doerReasonBox2 = findViewById(R.id.cb_doer_rateActivity_2);
        this.doerReasonBox3 = findViewById(R.id.cb_doer_rateActivity_3);
        this.doerReasonBox4 = findViewById(R.id.cb_doer_rateActivity_4);
        this.doerReasonBox5 = findViewById(R.id.cb_doer_rateActivity_5);
        this.doerReasonBox1.setOnCheckedChangeListener(this);
        this.doerReasonBox2.setOnCheckedChangeListener(this);
        this.doerReasonBox3.setOnCheckedChangeListener(this);
        this.doerReasonBox4.setOnCheckedChangeListener(this);
        this.doerReasonBox5.setOnCheckedChangeListener(this);
        this.posterReasonBox1 = findViewById(R.id.cb_poster_rateActivity_1);
        this.posterReasonBox2 = findViewById(R.id.cb_poster_rateActivity_2);
        this.posterReasonBox3 = findViewById(R.id.cb_poster_rateActivity_3);
        this.posterReasonBox4 = findViewById(R.id.cb_poster_rateActivity_4);
        this.posterReasonBox5 = findViewById(R.id.cb_poster_rateActivity_5);
        this.posterReasonBox6 = findViewById(R.id.cb_poster_rateActivity_6);
        this.posterReasonBox1.setOnCheckedChangeListener(this);
        this.posterReasonBox2.setOnCheckedChangeListener(this);
        this.posterReasonBox3.setOnCheckedChangeListener(this);
        this.posterReasonBox4.setOnCheckedChangeListener(this);
        this.posterReasonBox5.setOnCheckedChangeListener(this);
        this.posterReasonBox6.setOnCheckedChangeListener(this);
        this.reasonEditText = findViewById(R.id.edt_rateActivity_otherReason);
        this.submitButton = findViewById(R.id.btn_rateActivity_submit);
        this.submitLayout = findViewById(R.id.submitLayout);
        this.ratingBar.setRating(this.initialRating);
        this.ratingValue = this.initialRating;
        // The bar and ratingValue both start at the passed rating before the change listener is
        // attached.
        this.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        if (this.taskRole.equalsIgnoreCase("poster")) {
            this.doerReasonLayout.setVisibility(View.GONE);
            this.posterReasonLayout.setVisibility(View.VISIBLE);
        } else if (this.taskRole.equalsIgnoreCase("doer")) {
            this.doerReasonLayout.setVisibility(View.VISIBLE);
            this.posterReasonLayout.setVisibility(View.GONE);
        }
        this.uploadImageLayout.setOnClickListener(new ImageClickListener(this));
        this.uploadVideoLayout.setOnClickListener(new VideoClickListener(this));
        this.uploadMusicLayout.setOnClickListener(new AudioClickListener(this));
        this.uploadFileLayout.setOnClickListener(new DocumentClickListener(this));
        this.submitButton.setOnClickListener(new SubmitRatingClickListener(this));
        // Built once here; it is registered only between onStart and onStop.
        this.messageReceiver = new AssetUploadReceiver(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only permission request 101 is handled here.
        if (requestCode != 101) {
            return;
        }
        // When PermissionUtils.allGranted accepts the results, reopens the picker named by
        // pendingPermissionRequest; otherwise only a toast is shown.
        if (PermissionUtils.allGranted(grantResults)) {
            Toast.makeText(this, "Permission Granted, please select the attachment again", Toast.LENGTH_LONG).show();
            int i = this.pendingPermissionRequest;
            if (i == 1) {
                showImagePicker();
            } else if (i == 2) {
                showVideoSourceDialog();
            } else if (i == 3) {
                showDocumentPicker();
            }
        } else {
            Toast.makeText(this, "Permission Denied, Cannot Open the form without camera and gallery permissions", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(this).registerReceiver(this.messageReceiver, new IntentFilter("message"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.messageReceiver);
    }

    /**
     * Opens the system document picker unless five pictures or documents are already attached.
     */
    public final void showDocumentPicker() {
        int count = 0;
        for (int i = 0; i < this.selectedFilePaths.size(); i++) {
            // Counts pictures and documents together by substring match; image extensions ignore
            // case, the others don't, so file.PDF is not counted. Example: three .jpg and two .pdf
            // paths give 5 and block the picker.
            if (!this.selectedFilePaths.get(i).isEmpty() && (this.selectedFilePaths.get(i).toLowerCase().contains(".png") || this.selectedFilePaths.get(i).toLowerCase().contains(".jpg") || this.selectedFilePaths.get(i).toLowerCase().contains(".jpeg") || this.selectedFilePaths.get(i).contains(".doc") || this.selectedFilePaths.get(i).contains(".docx") || this.selectedFilePaths.get(i).contains(".pdf") || this.selectedFilePaths.get(i).contains(".txt") || this.selectedFilePaths.get(i).contains(".xls") || this.selectedFilePaths.get(i).contains(".xlsx") || this.selectedFilePaths.get(i).contains(".ppt") || this.selectedFilePaths.get(i).contains(".pptx") || this.selectedFilePaths.get(i).contains(".log") || this.selectedFilePaths.get(i).contains(".csv"))) {
                count++;
            }
        }
        if (count >= 5) {
            AppUtils.showToast(this, R.string.total_pic_doc_limit);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "text/*", "text/plain"});
        startActivityForResult(intent, 4);
    }

    /**
     * Opens the FishBun album picker, sized to the room left under the shared five-item limit.
     */
    public final void showImagePicker() {
        int pic_doc_Count = 0;
        for (int i = 0; i < this.selectedFilePaths.size(); i++) {
            if (!this.selectedFilePaths.get(i).isEmpty() && (this.selectedFilePaths.get(i).toLowerCase().contains(".png") || this.selectedFilePaths.get(i).toLowerCase().contains(".jpg") || this.selectedFilePaths.get(i).toLowerCase().contains(".jpeg") || this.selectedFilePaths.get(i).contains(".doc") || this.selectedFilePaths.get(i).contains(".docx") || this.selectedFilePaths.get(i).contains(".pdf") || this.selectedFilePaths.get(i).contains(".txt") || this.selectedFilePaths.get(i).contains(".xls") || this.selectedFilePaths.get(i).contains(".xlsx") || this.selectedFilePaths.get(i).contains(".ppt") || this.selectedFilePaths.get(i).contains(".pptx") || this.selectedFilePaths.get(i).contains(".log") || this.selectedFilePaths.get(i).contains(".csv"))) {
                pic_doc_Count++;
            }
        }
        if (pic_doc_Count >= 5) {
            AppUtils.showToast(getApplicationContext(), R.string.total_pic_doc_limit);
            return;
        }
        // After the guard remainingCount lies between 1 and 5. Example: two documents attached
        // leave 3, so the picker allows 3 images and lays them out in 3 columns.
        int remainingCount = 5 - pic_doc_Count;
        // Glide loads the thumbnails, the camera tile is enabled, and startAlbum launches the
        // picker once the options are set.
        FishBunCreator pickerBuilder = FishBun.with(this).setImageAdapter(new GlideAdapter());
        pickerBuilder.setMaxCount(remainingCount <= 0 ? 1 : remainingCount);
        pickerBuilder.setCamera(true);
        pickerBuilder.setAllViewTitle("All");
        pickerBuilder.setMenuAllDoneText("All Done");
        pickerBuilder.setActionBarTitle("Albums");
        pickerBuilder.textOnNothingSelected("Please select images!");
        pickerBuilder.setPickerSpanCount(remainingCount <= 0 ? 3 : remainingCount);
        pickerBuilder.setHomeAsUpIndicatorDrawable(ContextCompat.getDrawable(this, R.drawable.ic_back));
        pickerBuilder.setActionBarColor(getColor(R.color.colorPrimaryDark), getColor(R.color.colorPrimaryDark), true);
        pickerBuilder.setActionBarTitleColor(getColor(android.R.color.white));
        pickerBuilder.startAlbum();
    }

    /**
     * Allows one video at a time: any .mp4 entry blocks it. Otherwise shows a two-item list,
     * Camera and File Gallery, whose taps go to MediaSourceClickListener with the adapter and 1.
     */
    public final void showVideoSourceDialog() {
        int videoCount = 0;
        for (int i = 0; i < this.selectedFilePaths.size(); i++) {
            if (!this.selectedFilePaths.get(i).isEmpty() && this.selectedFilePaths.get(i).contains(".mp4")) {
                videoCount++;
            }
        }
        if (videoCount > 0) {
            AppUtils.showToast(getApplicationContext(), R.string.allow_video);
            return;
        }
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item);
        arrayAdapter.add("Camera");
        arrayAdapter.add("File Gallery");
        builderSingle.setAdapter(arrayAdapter, new MediaSourceClickListener(this, arrayAdapter, 1));
        builderSingle.show();
    }

    /**
     * Does nothing unless the dialog exists and is showing; with isForAbs the bar is set to value,
     * otherwise value is added to the current progress.
     */
    public void updateProgress(int value, boolean isForAbs) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            if (isForAbs) {
                this.progressDialog.setProgress(value);
            } else {
                this.progressDialog.incrementProgressBy(value);
            }
        }
    }

    @Override
    public void onProgress(int percentage, boolean flag) {
        Log.d("sd", "updateClient: ");
        if (flag) {
            // Upload progress fills the second half of the bar. With the flag set, 0–100 maps to
            // 50–100, so 40 becomes 40 / 2 + 50 = 70. Without the flag the service's running
            // percent is shown as it is.
            updateProgress((percentage / 2) + 50, true);
        } else {
            updateProgress(percentage, true);
        }
    }

    /**
     * Static so callbacks can pass the activity. Nulling the field after dismiss makes the next
     * showProgressDialog build and show a fresh dialog starting at 0.
     */
    public static void dismissProgressDialog(RateActivity rateActivity) {
        if (rateActivity.progressDialog != null && rateActivity.progressDialog.isShowing()) {
            rateActivity.progressDialog.dismiss();
            rateActivity.progressDialog = null;
        }
    }

}
