/*
 * Runs a screen for editing a task's title, amount and attachments, and loads the job's details
 * from the API when it opens. Each picked image, video, audio clip or document is turned into a
 * file path. That path is handed to AWSService by both starting and binding it, and one horizontal
 * progress dialog tracks the work: video compression fills the first half and the upload fills the
 * rest. The service reports each finished upload as a local broadcast with the action "message".
 * Its URL is appended to uploadedUrls and shown as a removable tile, and album batches are drained
 * from selectedFiles one file at a time. Submit joins uploadedUrls with commas and calls either
 * updateJob or createJobWithHire, depending on the loaded job's status, while permission requests
 * share code 101 and pendingPermissionAction records which picker to reopen.
 */
package roz.post.task.earnmoney.view;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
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
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.FileProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.abedelazizshe.lightcompressorlibrary.CompressionListener;
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor;
import com.abedelazizshe.lightcompressorlibrary.VideoQuality;

import common.util.AppUtils;

import app.callbacks.EditTaskCallback;
import app.callbacks.EditTaskCloseListener;
import app.callbacks.EditTaskCreateCallback;
import app.callbacks.EditTaskDialogClickListener;
import app.callbacks.EditTaskDismissListener;
import app.callbacks.EditTaskMediaPickerListener;
import app.callbacks.EditTaskUpdateCallback;
import app.image.compress.PermissionUtils;
import app.image.compress.PrefsManager;
import app.network.ApiClient;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.model.JobsDetail;
import roz.post.task.earnmoney.services.AWSService;

/**
 * The activity registers itself as the service's progress listener when it binds, so onProgress
 * receives upload percentages and moves the shared progress dialog.
 */
public class EditTaskActivity extends AppCompatActivity implements AWSService.UploadProgressListener {
    public static final String TAG = EditTaskActivity.class.getSimpleName();
    /**
     * Indeterminate "Please wait..." dialog shown before the job-details request and before each
     * submit request. A new instance replaces the field every time.
     */
    public ProgressDialog waitDialog;
    /**
     * Horizontal upload/compression dialog, or null when none is open. showUploadProgress creates
     * it lazily, and dismissProgress and addAttachmentView dismiss it and set it back to null, so
     * the next stage builds a fresh one.
     */
    public ProgressDialog progressDialog;
    /**
     * Receives finished uploads. It is registered for the action "message" in onResume and
     * unregistered in onStop, so broadcasts sent while the activity is stopped are not delivered
     * to it.
     */
    public BroadcastReceiver uploadReceiver;
    public RelativeLayout uploadImageLayout;
    public RelativeLayout uploadVideoLayout;
    public RelativeLayout uploadMusicLayout;
    public RelativeLayout uploadFileLayout;
    public TextInputEditText amountInput, titleInput;
    public MaterialButton submitButton;
    public TextInputLayout amountWrapper, titleWrapper;
    public ImageView infoIcon;
    public LinearLayout freeRozLayout;
    public PrefsManager sessionManager;
    /**
     * URLs of the uploaded attachments in upload order. The pickers count entries by extension to
     * enforce limits, submit joins them with commas, and a tile's close icon removes its URL.
     */
    public ArrayList<String> uploadedUrls = new ArrayList<>();
    public LinearLayout attachmentContainer;
    /**
     * Comma-joined copy of uploadedUrls, refreshed only on the create-job path of submit.
     */
    public String uploadedUrlsJoined = "";
    public TextView mediaError;
    /**
     * Value of the "key" extra, passed as the last argument of createJobWithHire. It stays "" when
     * the intent has no extras.
     */
    public String extraKey = "";
    /**
     * This initial value never survives onCreate, which always overwrites it with the stored
     * "user_location" preference, or "" when that preference is unset.
     */
    public String userLocation = "28.7041,77.1025";
    public String formattedAddress = "";
    public TextView locationAddress;
    /**
     * Queue of files from a multi-select pick. Element 0 is the file currently uploading, and the
     * receiver removes it when its upload finishes in an album batch.
     */
    public ArrayList<File> selectedFiles = new ArrayList<File>();
    /**
     * Request code of the most recent activity result, written before any result is handled. The
     * upload receiver reads it to decide whether to continue an album queue.
     */
    public int lastRequestCode = 0;
    /**
     * Details of the job being edited. Submit refuses to run while this is still null.
     */
    public JobsDetail jobsDetail;
    public String jobId, jobOwnerId;
    /**
     * Absolute path of the temp file the camera writes into. createImageFile sets it, and the
     * request-code-12 result reads it back.
     */
    public String currentImagePath;
    /**
     * Set after each bind made from onActivityResult and cleared on disconnect. onDestroy unbinds
     * only when it is true.
     */
    public boolean isServiceBound = false;
    public AWSService awsService;
    /**
     * Picker to reopen after the shared permission request succeeds: 1 for images, 2 for the video
     * source dialog, 3 for documents. -1 means none has been requested yet.
     */
    public int pendingPermissionAction = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_task);
        getSupportActionBar().setTitle("Edit Task");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sessionManager = PrefsManager.getInstance(getApplicationContext());
        // getExtras() is null when the launching intent carries no extras, so "key" is read only
        // when they exist.
        if (getIntent().getExtras() != null) {
            extraKey = getIntent().getExtras().getString("key");
        }
        // Missing extras leave these ids null, and they are passed unchanged to the job-details
        // and update requests.
        jobId = getIntent().getStringExtra("job_id");
        jobOwnerId = getIntent().getStringExtra("JobOwner_id");
        uploadImageLayout = findViewById(R.id.uploadImage);
        uploadVideoLayout = findViewById(R.id.uploadVideo);
        uploadMusicLayout = findViewById(R.id.uploadMusic);
        uploadFileLayout = findViewById(R.id.uploadFile);
        mediaError = findViewById(R.id.media_error);
        locationAddress = findViewById(R.id.location_address);
        freeRozLayout = findViewById(R.id.ll_addTaskActivity_freeRoz);
        TextView rozFreeTaskTextView = findViewById(R.id.tv_addTaskActivity_freeRoz);
        amountInput = findViewById(R.id.task_amount);
        submitButton = findViewById(R.id.submit_task);
        titleInput = findViewById(R.id.task_title);
        infoIcon = findViewById(R.id.info);
        amountWrapper = findViewById(R.id.task_amount_wrapper);
        titleWrapper = findViewById(R.id.task_title_wrapper);
        attachmentContainer = findViewById(2131362156);
        // Setting an error and then clearing it leaves error display enabled on each wrapper
        // without any message showing.
        amountWrapper.setError("Error message");
        titleWrapper.setError("Error message 123");
        amountWrapper.setError(null);
        titleWrapper.setError(null);
        // Both preferences default to "", so an unset location sends an empty location and address
        // to createJobWithHire.
        userLocation = sessionManager.prefs.getString("user_location", "");
        formattedAddress = sessionManager.prefs.getString("formatted_address", "");
        // Shows "Location: " with nothing after it when no formatted address is stored.
        locationAddress.setText("Location: " + formattedAddress);
        titleInput.requestFocus();
        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's button listener is given both the activity and the dialog it
                // belongs to.
                AlertDialog customDialog = null;
                LayoutInflater inflater = LayoutInflater.from(EditTaskActivity.this);
                View dialogLayout = inflater.inflate(R.layout.custom_dialog, null);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EditTaskActivity.this);
                customDialog = dialogBuilder.create();
                customDialog.setView(dialogLayout);
                dialogLayout.findViewById(R.id.btn).setOnClickListener(new EditTaskDialogClickListener(EditTaskActivity.this, customDialog));

                customDialog.show();
            }
        });

        // Fee breakdown dialog: the task amount, a 9% fee and their total. For 200 the fee is 200
        // * 9 / 100 = 18.0 and the total is 218.0, and for 250 they are 22.5 and 272.5.
        freeRozLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(EditTaskActivity.this);
                View dialogLayout = inflater.inflate(R.layout.free_roz_dialog_box, null);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EditTaskActivity.this);
                TextView taskFeeTextView = dialogLayout.findViewById(R.id.tv_rozFreeDailog_taskFee);
                TextView rozFeeTextView = dialogLayout.findViewById(R.id.tv_rozFreeDailog_rozFee);
                TextView totalFeeTextView = dialogLayout.findViewById(R.id.tv_rozFreeDailog_totalFee);
                // The task-fee text is filled before validation, but an invalid amount returns
                // before the dialog is built, so only the wrapper error appears.
                taskFeeTextView.setText("\u20B9" + " " + amountInput.getText().toString());
                // Accepts plain decimals such as "12", "12.", "12.5" and ".5". It rejects "", "-3"
                // and "1,000", so parseDouble below always receives a parsable number.
                if (!amountInput.getText().toString().matches("\\d+(\\.\\d*)?|\\.\\d+")) {
                    amountWrapper.setError("Please enter a amount");
                    return;
                }
                double taskAmount = Double.parseDouble(amountInput.getText().toString());
                double calculateRozFee = (taskAmount * 9) / 100;
                rozFeeTextView.setText("\u20B9" + " " + String.valueOf(calculateRozFee));
                double totalFee = (taskAmount + calculateRozFee);
                // String.valueOf is applied to an already concatenated String, so it adds nothing
                // to the text.
                totalFeeTextView.setText(String.valueOf("\u20B9" + " " + totalFee));
                final AlertDialog customDialog = dialogBuilder.create();
                customDialog.setView(dialogLayout);
                // Both the "got it" view and the dialog's root view get listeners that are handed
                // the activity and the dialog.
                dialogLayout.findViewById(R.id.tv_gotIt).setOnClickListener(new EditTaskCloseListener(EditTaskActivity.this, customDialog));
                dialogLayout.setOnClickListener(new EditTaskDismissListener(EditTaskActivity.this, customDialog));
                customDialog.show();
            }
        });

        // When camera permissions are missing, the click only records action 1 and requests code
        // 101. onRequestPermissionsResult opens the picker after every permission is granted.
        uploadImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionUtils.hasPermissions(EditTaskActivity.this, PermissionUtils.cameraPermissions)) {
                    pendingPermissionAction = 1;
                    ActivityCompat.requestPermissions(EditTaskActivity.this, PermissionUtils.cameraPermissions, 101);
                } else {
                    openImagePicker();
                }
            }
        });
        // Video takes the same permission route as images, with action 2, and opens the
        // camera/gallery source dialog instead of the album.
        uploadVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionUtils.hasPermissions(EditTaskActivity.this, PermissionUtils.cameraPermissions)) {
                    pendingPermissionAction = 2;
                    ActivityCompat.requestPermissions(EditTaskActivity.this, PermissionUtils.cameraPermissions, 101);
                } else {
                    showVideoSourceDialog();
                }
            }
        });
        // Opens the system picker for external audio. The chosen item returns under request code 3
        // and is uploaded as "musicPath".
        uploadMusicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionUtils.hasPermissions(EditTaskActivity.this, PermissionUtils.cameraPermissions)) {
                    ActivityCompat.requestPermissions(EditTaskActivity.this, PermissionUtils.cameraPermissions, 101);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("audio/*");
                    intent.setData(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 3);
                }
            }
        });
        // Documents need the storage permission set rather than the camera set, and they reopen
        // through action 3.
        uploadFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionUtils.hasPermissions(EditTaskActivity.this, PermissionUtils.storagePermissions)) {
                    pendingPermissionAction = 3;
                    ActivityCompat.requestPermissions(EditTaskActivity.this, PermissionUtils.storagePermissions, 101);
                } else {
                    openDocumentPicker();
                }
            }
        });
        // Typing in the title clears its error at once, so a message from a failed submit
        // disappears as soon as the user edits.
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                titleWrapper.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The amount error, whether set by submit or by the fee dialog, is cleared the same way on
        // any edit.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                amountWrapper.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Submit checks the title, then the amount, then jobsDetail, and stops at the first
        // failure.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = titleInput.getText().toString();
                String amount = amountInput.getText().toString();
                // Only an exactly empty title is rejected. A title of spaces passes.
                if (title.equals("")) {
                    titleWrapper.setError("Please enter a title");
                    titleWrapper.requestFocus();
                    return;
                }
                // Only emptiness is checked here; the numeric format check exists only in the fee
                // dialog.
                if (amount.equals("")) {
                    amountWrapper.setError("Please enter a amount");
                    amountWrapper.requestFocus();
                    return;
                }
                if (jobsDetail == null) {
                    Toast.makeText(EditTaskActivity.this, "Not get task details", Toast.LENGTH_LONG).show();
                    return;
                }
                // A job whose status is POSTED or VERIFIED is updated in place, and any other
                // status creates a new job with hire.
                if (jobsDetail.getStatus().equals("POSTED") || jobsDetail.getStatus().equals("VERIFIED")) {
                    waitDialog = new ProgressDialog(EditTaskActivity.this, R.style.AlertDialogStyle);
                    waitDialog.setMessage("Please wait...");
                    waitDialog.show();
                    // Joins in upload order, for example ["a.png", "b.pdf"] becomes "a.png,b.pdf",
                    // and an empty list gives "".
                    String image = TextUtils.join(",", uploadedUrls);
                    Log.d("TAG", "image: " + image);
                    // updateJob takes its arguments as user id, job id, amount, title and image
                    // list, with amount before title. The callback receives the activity.
                    ApiClient.createForServer(2).getApiService().updateJob(sessionManager.prefs.getString("userid", ""), jobId, amountInput.getText().toString(), titleInput.getText().toString(), image).enqueue(new EditTaskUpdateCallback(EditTaskActivity.this));
                } else {
                    // With no network this branch does nothing: no dialog, no request and no
                    // message.
                    if (AppUtils.isNetworkAvailable(EditTaskActivity.this)) {
                        waitDialog = new ProgressDialog(EditTaskActivity.this, R.style.AlertDialogStyle);
                        waitDialog.setMessage("Please wait...");
                        waitDialog.show();
                        uploadedUrlsJoined = TextUtils.join(",", uploadedUrls);
                        // createJobWithHire takes mobile, user id, title, amount, an empty string,
                        // the joined URLs, an empty string, the category "GHAR_KA_KAAM", location,
                        // address and the extra key, with title before amount.
                        ApiClient.createForServer(2).getApiService().createJobWithHire(sessionManager.prefs.getString("mobile", ""), sessionManager.prefs.getString("userid", ""), titleInput.getText().toString(), amountInput.getText().toString(), "", uploadedUrlsJoined, "", "GHAR_KA_KAAM", userLocation, formattedAddress, extraKey).enqueue(new EditTaskCreateCallback(EditTaskActivity.this));
                    }
                }
            }
        });

        // The broadcast carries the uploaded URL under "success" and the local source path under
        // "localFilePath". The path lets tiles open the local copy instead of downloading.
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, android.content.Intent intent) {
                String url = intent.getStringExtra("success");
                String path = intent.getStringExtra("localFilePath");
                Log.d("url", url);
                uploadedUrls.add(url);
                mediaError.setVisibility(View.GONE);
                // addAttachmentView dismisses the progress dialog and sets it to null, so the
                // showUploadProgress(2) call below builds a fresh dialog for each queued file.
                addAttachmentView(path, url);
                // Images picked in the album are uploaded one after another
                if (lastRequestCode == 27) {
                    // Drops the file that has just finished. For a three-image batch the queue
                    // goes from 3 to 2, and the new head is started. When it reaches 0 the batch
                    // is complete.
                    selectedFiles.remove(0);
                    if (selectedFiles.size() > 0) {
                        String filePath = selectedFiles.get(0).toString();
                        Intent intentService = new Intent(EditTaskActivity.this, AWSService.class);
                        intentService.putExtra("imagePath", filePath);
                        startService(intentService);
                        // Starting and then binding keeps the service running past any unbind.
                        // Binding again makes onServiceConnected route progress to this activity.
                        bindService(intentService, serviceConnection, BIND_AUTO_CREATE);
                        showUploadProgress(2);
                    }
                }
            }
        };
        // Job details are requested as soon as the screen is built, with a blocking wait dialog.
        // The callback gets the activity itself, and with it the dialog field.
        waitDialog = new ProgressDialog(EditTaskActivity.this, R.style.AlertDialogStyle);
        waitDialog.setMessage("Please wait...");
        waitDialog.show();
        ApiClient.createForServer(2).getApiService().getJobDetailsComplete(jobId, sessionManager.prefs.getString("userid", ""), jobOwnerId).enqueue(new EditTaskCallback(this));
    }

    /**
     * Builds one attachment tile. The file type is chosen by substring tests on the URL: image
     * extensions are matched case-insensitively, and .mp4, .mp3 and the document extensions are
     * matched case-sensitively.
     */
    public void addAttachmentView(String path, String url) {
        LayoutInflater inflater = LayoutInflater.from(EditTaskActivity.this);
        // Inflating with the container as parent but without attaching gives the tile the
        // container's layout params. It is added at the end of the method.
        final View attachmentView = inflater.inflate(R.layout.asset_upload_layout, attachmentContainer, false);
        FrameLayout attachment = (FrameLayout) attachmentView;
        ImageView assetImage = attachment.findViewById(R.id.image_asset);
        ImageView dltImage = attachment.findViewById(R.id.image_close);
        ImageView videoPlay = attachment.findViewById(R.id.videoPlay);

        dltImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ArrayList.remove(Object) drops only the first equal URL, so of two identical
                // uploads one stays counted after a single tile is closed.
                uploadedUrls.remove(url);
                ((ViewGroup) attachmentView.getParent()).removeView(attachmentView);
            }
        });

        if (url.toLowerCase().contains(".png") || url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".jpeg")) {
            assetImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(EditTaskActivity.this, ImageActivity.class);
                    Bundle bundle = new Bundle();
                    // The local path is preferred so viewing needs no download. The remote URL is
                    // used when the broadcast supplied no path.
                    if (!TextUtils.isEmpty(path)) {
                        bundle.putString("key", path);
                    } else {
                        bundle.putString("key", url);
                    }
                    intent.putExtras(bundle);
                    // The same bundle is passed both as intent extras and as the start options.
                    startActivity(intent, bundle);
                }
            });
        }
        // Video tiles show the play overlay, and all other tiles hide it.
        if (url.contains(".mp4")) {
            videoPlay.setVisibility(View.VISIBLE);
            assetImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(path)) {
                        // setDataAndType replaces the data given to the constructor and adds the
                        // MIME type. A plain path has no scheme, so the viewer receives it as a
                        // bare path.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                        intent.setDataAndType(Uri.parse(path), "video/mp4");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setDataAndType(Uri.parse(url), "video/mp4");
                        startActivity(intent);
                    }
                }
            });
        } else {
            videoPlay.setVisibility(View.GONE);
        }
        // Every tile first loads its URL as a 100x100 thumbnail. The audio and document branches
        // below replace it with a fixed icon.
        AppUtils.getImageLoader(EditTaskActivity.this).asDrawable().load(url).override(100, 100).into(assetImage);

        // Because these checks run after the image and video branches, their click listeners
        // replace any set earlier for the same tile.
        if (url.contains(".mp3")) {
            AppUtils.getImageLoader(EditTaskActivity.this).load(R.drawable.audio).override(100, 100).into(assetImage);
            assetImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse(url), "audio/*");
                    startActivity(intent);
                }
            });
        }
        // ".docx" also contains ".doc", so the longer extensions here match through their shorter
        // prefixes either way.
        if (url.contains(".doc") || url.contains(".docx") || url.contains(".pdf")
                || url.contains(".txt") || url.contains(".xls") || url.contains(".xlsx")
                || url.contains(".ppt") || url.contains(".pptx") || url.contains(".log") || url.contains(".csv")) {
            AppUtils.getImageLoader(EditTaskActivity.this).load(R.drawable.doc).override(100, 100).into(assetImage);
            assetImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(path)) {
                        // The authority must match a FileProvider declared in the manifest, and
                        // the path must lie inside one of its configured roots, or getUriForFile
                        // throws IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(getApplicationContext(), "roz.post.task.earnmoney.view.AddTaskActivity.fileprovider", new File(path));
                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        pdfIntent.setData(uri);
                        // The read grant lets the chosen viewer app open the content URI even
                        // though the file belongs to this app.
                        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(pdfIntent);
                    } else {
                        Uri uri = Uri.parse(url);
                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        pdfIntent.setData(uri);
                        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(pdfIntent);
                    }
                }
            });
        }
        // Tiles appear in the order their uploads finish.
        attachmentContainer.addView(attachmentView);

        // A finished upload closes the upload dialog and sets the field to null, so the next
        // upload starts from a new dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Images and documents share five slots. Each URL counts at most once however many extensions
     * it matches, so "a.png", "b.pdf" and "c.docx" use three slots and the picker can still open.
     */
    public final void openDocumentPicker() {
        int alreadyUpload = 0;
        for (int i = 0; i < uploadedUrls.size(); i++) {
            if (!uploadedUrls.get(i).isEmpty()) {
                if (uploadedUrls.get(i).toLowerCase().contains(".png") || uploadedUrls.get(i).toLowerCase().contains(".jpg") || uploadedUrls.get(i).toLowerCase().contains(".jpeg")
                        || uploadedUrls.get(i).contains(".doc") || uploadedUrls.get(i).contains(".docx") || uploadedUrls.get(i).contains(".pdf")
                        || uploadedUrls.get(i).contains(".txt") || uploadedUrls.get(i).contains(".xls") || uploadedUrls.get(i).contains(".xlsx")
                        || uploadedUrls.get(i).contains(".ppt") || uploadedUrls.get(i).contains(".pptx") || uploadedUrls.get(i).contains(".log") || uploadedUrls.get(i).contains(".csv")) {
                    alreadyUpload = alreadyUpload + 1;
                }
            }
        }
        // With five or more counted, only a toast appears. Otherwise the system document picker
        // opens for request code 4.
        if (alreadyUpload >= 5) {
            AppUtils.showToast(EditTaskActivity.this, R.string.total_pic_doc_limit);
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                String[] mimetypes = new String[]{
                        "application/pdf",
                        "application/msword",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                        "application/vnd.ms-powerpoint",
                        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                        "application/vnd.ms-excel",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                        "text/*", "text/plain"};
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
                startActivityForResult(intent, 4);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "couldn't complete ACTION_OPEN_DOCUMENT, no activity found. falling back.");
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to find open application to attach document.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isServiceBound guards the unbind, because unbinding a connection that was never bound
        // throws IllegalArgumentException.
        if (serviceConnection != null && isServiceBound) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow simply finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the same five-slot count as the document picker, then opens the image album with the
     * camera enabled.
     */
    public final void openImagePicker() {
        int alreadyUpload = 0;
        for (int i = 0; i < uploadedUrls.size(); i++) {
            if (!uploadedUrls.get(i).isEmpty()) {
                if (uploadedUrls.get(i).toLowerCase().contains(".png") || uploadedUrls.get(i).toLowerCase().contains(".jpg") || uploadedUrls.get(i).toLowerCase().contains(".jpeg")
                        || uploadedUrls.get(i).contains(".doc") || uploadedUrls.get(i).contains(".docx") || uploadedUrls.get(i).contains(".pdf")
                        || uploadedUrls.get(i).contains(".txt") || uploadedUrls.get(i).contains(".xls") || uploadedUrls.get(i).contains(".xlsx")
                        || uploadedUrls.get(i).contains(".ppt") || uploadedUrls.get(i).contains(".pptx") || uploadedUrls.get(i).contains(".log") || uploadedUrls.get(i).contains(".csv")) {
                    alreadyUpload = alreadyUpload + 1;
                }
            }
        }
        if (alreadyUpload >= 5) {
            AppUtils.showToast(getApplicationContext(), R.string.total_pic_doc_limit);
        } else {
            // Images and documents share five slots; with 2 images and 1 PDF uploaded, 2 more may
            // be picked. This branch runs only when fewer than 5 are used, so the limit is always
            // 1 to 5.
            int selectedLimit = 5 - alreadyUpload;
            com.sangcomz.fishbun.FishBunCreator pickerBuilder = com.sangcomz.fishbun.FishBun.with(this).setImageAdapter(new com.sangcomz.fishbun.adapter.image.impl.GlideAdapter());
            pickerBuilder.setMaxCount(selectedLimit);
            pickerBuilder.setCamera(true);
            pickerBuilder.setAllViewTitle("All");
            pickerBuilder.setMenuAllDoneText("All Done");
            pickerBuilder.setActionBarTitle("Albums");
            pickerBuilder.textOnNothingSelected("Please select images!");
            // The grid column count is tied to the remaining slots, so with 2 slots left the album
            // shows 2 columns.
            pickerBuilder.setPickerSpanCount(selectedLimit);
            Drawable leftMenuIcon = ContextCompat.getDrawable(this, R.drawable.ic_back);
            pickerBuilder.setHomeAsUpIndicatorDrawable(leftMenuIcon);
            pickerBuilder.setActionBarColor(getColor(R.color.colorPrimaryDark), getColor(R.color.colorPrimaryDark), true);
            int myColor = getColor(android.R.color.white);
            pickerBuilder.setActionBarTitleColor(myColor);
            // The chosen images come back in onActivityResult under request code 27, as a list of
            // URIs stored under "intent_path".
            pickerBuilder.startAlbum();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All permission prompts here use code 101. Results for other codes are only passed to the
        // superclass.
        if (requestCode == 101) {
            // Every requested permission must be granted. One denial shows the toast and opens
            // nothing.
            if (PermissionUtils.allGranted(grantResults)) {
                // A grant reopens whichever picker last set pendingPermissionAction. With no
                // matching value, nothing opens.
                if (pendingPermissionAction == 1) {
                    openImagePicker();
                } else if (pendingPermissionAction == 2) {
                    showVideoSourceDialog();
                } else if (pendingPermissionAction == 3) {
                    openDocumentPicker();
                }
            } else {
                Toast.makeText(EditTaskActivity.this, "Permission Denied, Cannot Open the form without camera and gallery permissions", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only one video is allowed per task. Any URL containing ".mp4" blocks the source dialog and
     * shows a toast instead.
     */
    public final void showVideoSourceDialog() {
        int alreadyUpload = 0;
        for (int i = 0; i < uploadedUrls.size(); i++) {
            if (!uploadedUrls.get(i).isEmpty()) {
                if (uploadedUrls.get(i).contains(".mp4")) {
                    alreadyUpload = alreadyUpload + 1;
                }
            }
        }
        if (alreadyUpload > 0) {
            AppUtils.showToast(EditTaskActivity.this, R.string.allow_video);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final ArrayAdapter<String> videoSourceAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
            videoSourceAdapter.add("Camera");
            videoSourceAdapter.add("File Gallery");
            // The listener receives the activity, the two-item adapter and the value 1.
            EditTaskMediaPickerListener pickerListener = new EditTaskMediaPickerListener(EditTaskActivity.this, videoSourceAdapter, 1);
            builder.setAdapter(videoSourceAdapter, pickerListener);
            builder.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver); // still registered after a pause without a stop
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, new IntentFilter("message"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onResume. After this, finished uploads are not shown
        // until the activity resumes.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
    }

    /**
     * Stage 1 titles the dialog for compression and stage 2 for uploading. An existing dialog is
     * reused and only retitled, and show() runs only when this call created the dialog.
     */
    public void showUploadProgress(final int stage) {
        boolean showDialog = false;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(EditTaskActivity.this, R.style.AlertDialogStyle);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            showDialog = true;
        }
        if (stage == 1) {
            progressDialog.setTitle("Preparing file to upload...");
        } else if (stage == 2) {
            progressDialog.setTitle("Uploading");
        }
        // The Cancel button is replaced on every call, so it always acts on the newest stage.
        // After compression (1) is followed by an upload (2), Cancel stops the upload rather than
        // the compressor.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel Upload", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (stage == 1) {
                    VideoCompressor.cancel();
                } else if (stage == 2 && awsService != null) {
                    awsService.cancelUpload();
                }
                dismissProgress(EditTaskActivity.this);
            }
        });
        if (showDialog) {
            progressDialog.show();
        }
    }

    /**
     * Records at most 60 seconds at EXTRA_VIDEO_QUALITY 0 with a 262,144,000-byte (250 MB) size
     * cap. The clip returns under request code 19.
     */
    private void openVideoCamera() {
        Intent takeVideoIntent = new
                Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // resolveActivity returns null when no camera app handles the intent. The tap then does
        // nothing.
        if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
            takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            takeVideoIntent.putExtra(android.provider.MediaStore.EXTRA_SIZE_LIMIT, (long) 262144000);
            startActivityForResult(takeVideoIntent, 19);
        }
    }

    /**
     * Launches the camera to write a full-size photo into a fresh temp file, returned under
     * request code 12.
     */
    private void openImageCamera() {
        Intent takePictureIntent = new
                Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            // If creating the file throws, photoFile stays null and the camera is not launched.
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                // The camera app can write only through a content URI granted by the FileProvider,
                // not through a raw file path.
                Uri photoURI = FileProvider.getUriForFile(EditTaskActivity.this, "roz.post.task.earnmoney.view.AddTaskActivity.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 12);
            }
        }
    }

    /**
     * Names the file "IMG_" plus a yyyyMMdd_HHmmss timestamp plus "_". createTempFile then appends
     * random digits and ".jpg", so two captures in the same second still get distinct files in the
     * app's external Pictures directory.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // Stored before returning so the request-code-12 result can find the photo after the
        // camera activity finishes.
        currentImagePath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Written before any branch runs, so a broadcast that arrives later sees which kind of
        // pick started the current batch.
        lastRequestCode = requestCode;
        // Request code 1: a multi-select result. More than five items are rejected outright, and
        // otherwise they are checked against the slots left.
        if (requestCode == 1 && data != null) {
            ClipData clipData = data.getClipData();
            // Wrapping the single data Uri as one ClipData item lets one loop handle both single
            // and multiple picks.
            if (clipData == null) clipData = ClipData.newRawUri("", data.getData()); // a single pick comes as the data Uri alone
            if (clipData.getItemCount() > 5) {
                AppUtils.showToast(EditTaskActivity.this, R.string.total_pic_doc_limit);
            } else {
                int alreadyUpload = 0;
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    if (!uploadedUrls.get(i).isEmpty()) {
                        // This check counts only URLs containing ".png" as used slots.
                        if (uploadedUrls.get(i).contains(".png")) {
                            alreadyUpload = alreadyUpload + 1;
                        }
                    }
                }
                // Example: with 2 PNG uploads, 3 slots remain. Picking 3 uploads them, and picking
                // 4 shows "You can only select remaining 3 picture for task".
                int selectedLimit = 5 - alreadyUpload;
                if (selectedLimit >= clipData.getItemCount()) {
                    selectedFiles.clear(); // files of an earlier pick are still queued
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        selectedFiles.add(new File(resolveFilePath(clipData.getItemAt(i).getUri())));
                    }
                    // Only the first file is sent to the service here. The rest wait in
                    // selectedFiles.
                    String filePath = selectedFiles.get(0).toString();
                    Intent intent = new Intent(EditTaskActivity.this, AWSService.class);
                    intent.putExtra("imagePath", filePath);
                    startService(intent);
                    bindService(intent, serviceConnection, BIND_AUTO_CREATE);
                    isServiceBound = true;
                    showUploadProgress(2);
                } else {
                    AppUtils.showToast(getApplicationContext(), "You can only select remaining " + selectedLimit + " picture for task");
                }
            }
        }
        // Request code 2: a single video chosen from storage. It is length-checked, compressed and
        // then uploaded.
        if (requestCode == 2 && data != null) {
            Uri uri = data.getData();
            File file;
            try {
                file = new File(resolveFilePath(uri));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            String filePath = file.toString();
            try {
                if (!TextUtils.isEmpty(filePath)) {
                    // The duration is read in milliseconds and truncated to whole seconds, so a
                    // 60,999 ms clip counts as 60 and passes. MediaPlayer.create returns null when
                    // it cannot open the file, and the outer catch then swallows the failure.
                    MediaPlayer mp = MediaPlayer.create(EditTaskActivity.this, Uri.parse(filePath));
                    int duration = mp.getDuration();
                    mp.release();
                    int timeInSeconds = duration / 1000;
                    if (timeInSeconds > 60) {
                        Toast.makeText(getApplicationContext(), "please select the only 60 sec video", Toast.LENGTH_LONG).show();
                    } else {
                        Uri selectedImageUri = Uri.fromFile(file);
                        // The compressed copy goes into RozApp/Videos under external storage.
                        // Folders are created on demand, and the name is prefixed with the current
                        // millisecond time to avoid clashes.
                        File folder = new File(Environment.getExternalStorageDirectory(), "RozApp");
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        File videofolder = new File(folder, "Videos");
                        if (!videofolder.exists()) {
                            videofolder.mkdirs();
                        }
                        final File compressedFile = new File(videofolder, System.currentTimeMillis() + "_" + file.getName());
                        try {
                            compressedFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // onStart opens the stage 1 dialog and onCancelled deletes the output file.
                        // onSuccess checks the result size and uploads it, onFailure closes the
                        // dialog, and onProgress reports progress.
                        VideoCompressor.start(file.getPath(), compressedFile.getPath(), new CompressionListener() {
                            @Override
                            public void onStart() {
                                Log.d(TAG, "Compression start");
                                showUploadProgress(1);
                            }

                            @Override
                            public void onCancelled() {
                                if (compressedFile.exists()) {
                                    compressedFile.delete();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                Log.d(TAG, "Compression success");
                                updateProgress(50, true);
                                // 1024 * 256000 = 262,144,000 bytes, which is 250 MB, the same cap
                                // the video camera uses. Larger results are deleted and the dialog
                                // is closed instead of uploading.
                                if (compressedFile.length() > (1024 * 256000)) {
                                    compressedFile.delete();
                                    AppUtils.showToast(getApplicationContext(), "File size should not be more then 250MB!");
                                    dismissProgress(EditTaskActivity.this);
                                    return;
                                }
                                // The compressed file is uploaded as "videoPath". From here on the
                                // service's progress, passed through onProgress, fills the bar
                                // from 50 to 100.
                                Intent intent = new Intent(EditTaskActivity.this, AWSService.class);
                                intent.putExtra("videoPath", compressedFile.getPath());
                                startService(intent);
                                bindService(intent, serviceConnection, BIND_AUTO_CREATE);
                                isServiceBound = true;
                                showUploadProgress(2);
                            }

                            @Override
                            public void onFailure(String failureMessage) {
                                dismissProgress(EditTaskActivity.this);
                                Log.d(TAG, "Compression Failure");
                            }

                            @Override
                            public void onProgress(float percent) {
                                // The compressor may report from a background thread, and the
                                // dialog must be changed on the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d(TAG, "Compression onProgress : " + percent);
                                        // Compression fills the first half of the progress bar
                                        int number = Math.round(percent / 2);
                                        updateProgress(number, true);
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
        // Request code 3: an audio file, uploaded directly as "musicPath" with no size or length
        // check.
        if (requestCode == 3 && data != null) {
            Uri uri = data.getData();
            File file;
            try {
                file = new File(resolveFilePath(uri));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            String filePath = file.toString();
            Uri selectedImageUri = Uri.fromFile(file);
            Intent intent = new Intent(EditTaskActivity.this, AWSService.class);
            intent.putExtra("musicPath", filePath);
            startService(intent);
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            isServiceBound = true;
            showUploadProgress(2);
        }
        // Request code 4: a document from the system picker, uploaded as "documentPath".
        if (requestCode == 4 && data != null) {
            Uri uri = data.getData();
            File file;
            try {
                // Documents are resolved through AppUtils.getPathFromUri rather than resolveFilePath.
                file = new File(AppUtils.getPathFromUri(uri, EditTaskActivity.this));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            String filePath = file.toString();
            Uri selectedImageUri = Uri.fromFile(file);
            Intent intent = new Intent(EditTaskActivity.this, AWSService.class);
            intent.putExtra("documentPath", filePath);
            startService(intent);
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            isServiceBound = true;
            showUploadProgress(2);
        }
        // Request code 12: the camera photo. The result carries no data, so the path saved by
        // createImageFile is used.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            File file;
            try {
                // A plain absolute path parses to a Uri with no scheme. The resolver query then
                // returns no cursor, and resolveFilePath falls back to the path itself.
                Uri uri = Uri.parse(currentImagePath);
                file = new File(resolveFilePath(uri));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            String filePath = file.toString();
            Uri selectedImageUri = Uri.fromFile(file);
            Intent intent = new Intent(EditTaskActivity.this, AWSService.class);
            intent.putExtra("imagePath", filePath);
            startService(intent);
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            isServiceBound = true;
            showUploadProgress(2);
        }
        // Request code 19: a camera recording. It goes through the same 60-second check,
        // compression, 250 MB check and upload as a gallery video.
        if (requestCode == 19 && data != null) {
            Uri uri = data.getData();
            File file;
            try {
                file = new File(resolveFilePath(uri));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                String filePath = file.toString();
                if (!TextUtils.isEmpty(filePath)) {
                    MediaPlayer mp = MediaPlayer.create(EditTaskActivity.this, Uri.parse(filePath));
                    int duration = mp.getDuration();
                    mp.release();
                    int timeInSeconds = duration / 1000;
                    if (timeInSeconds > 60) {
                        Toast.makeText(getApplicationContext(), "please select the only 60 sec video", Toast.LENGTH_LONG).show();
                    } else {
                        Uri selectedImageUri = Uri.fromFile(file);
                        File folder = new File(Environment.getExternalStorageDirectory(), "RozApp");
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        File videofolder = new File(folder, "Videos");
                        if (!videofolder.exists()) {
                            videofolder.mkdirs();
                        }
                        final File compressedFile = new File(videofolder, System.currentTimeMillis() + "_" + file.getName());
                        try {
                            compressedFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        VideoCompressor.start(file.getPath(), compressedFile.getPath(), new CompressionListener() {
                            @Override
                            public void onStart() {
                                Log.d(TAG, "Compression start");
                                showUploadProgress(1);
                            }

                            @Override
                            public void onCancelled() {
                                if (compressedFile.exists()) {
                                    compressedFile.delete();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                Log.d(TAG, "Compression success");
                                updateProgress(50, true);
                                if (compressedFile.length() > (1024 * 256000)) {
                                    compressedFile.delete();
                                    AppUtils.showToast(getApplicationContext(), "File size should not be more then 250MB!");
                                    dismissProgress(EditTaskActivity.this);
                                    return;
                                }
                                Intent intent = new Intent(EditTaskActivity.this, AWSService.class);
                                intent.putExtra("videoPath", compressedFile.getPath());
                                startService(intent);
                                bindService(intent, serviceConnection, BIND_AUTO_CREATE);
                                isServiceBound = true;
                                showUploadProgress(2);
                            }

                            @Override
                            public void onFailure(String failureMessage) {
                                dismissProgress(EditTaskActivity.this);
                                Log.d(TAG, "Compression Failure");
                            }

                            @Override
                            public void onProgress(float percent) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d(TAG, "Compression onProgress : " + percent);
                                        // Maps 0-100 onto the first half of the bar, for example
                                        // 37 becomes Math.round(18.5) = 19.
                                        int number = Math.round(percent / 2);
                                        updateProgress(number, true);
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
        // Request code 27: album images. The URI list is resolved into selectedFiles, and the
        // first file is copied and uploaded. The receiver then uploads the rest one after another.
        if (requestCode == 27 && resultCode == RESULT_OK) {
            ArrayList<Uri> returnValue = data.getParcelableArrayListExtra("intent_path");
            Log.d("TAG", " Selected Images Array Size : " + returnValue.size());
            // Without clearing, leftover entries would sit at the head of the queue and be
            // uploaded before the new pick.
            selectedFiles.clear(); // a cancelled or failed batch leaves its files queued
            for (int i = 0; i < returnValue.size(); i++) {
                selectedFiles.add(new File(resolveFilePath(returnValue.get(i))));
            }
            String filePath = selectedFiles.get(0).toString();
            File folder = new File(Environment.getExternalStorageDirectory(), "RozApp");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File imagefolder;
            imagefolder = new File(folder, "Images");
            if (!imagefolder.exists()) {
                imagefolder.mkdirs();
            }
            File selectedImageFileName = new File(filePath);
            // The copy is named with the current millisecond time plus the original name and
            // placed in RozApp/Images under external storage.
            File copiedFile = new File(imagefolder, System.currentTimeMillis() + "_" + selectedImageFileName.getName());
            try {
                copiedFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The dialog is shown before the copy starts, because AppUtils.copyFile runs on this
            // thread before the service is started.
            showUploadProgress(2);
            AppUtils.copyFile(EditTaskActivity.this, new File(filePath), copiedFile);
            Intent intent = new Intent(EditTaskActivity.this, AWSService.class);
            intent.putExtra("imagePath", copiedFile.getPath());
            startService(intent);
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            isServiceBound = true;
        }
    }

    /**
     * When isAbsolute is true the value becomes the bar's absolute position. When it is false the
     * value is added to the current position. Nothing happens unless the dialog exists and is
     * showing.
     */
    public void updateProgress(int value, boolean isAbsolute) {
        if (progressDialog != null) {
            // Calls made before the dialog is shown or after it is dismissed are dropped,
            // including late service callbacks.
            if (progressDialog.isShowing()) {
                if (isAbsolute) {
                    progressDialog.setProgress(value);
                } else {
                    progressDialog.incrementProgressBy(value);
                }
            }
        }
    }

    /**
     * Reads the "_data" column from the first row the resolver returns. When the query gives no
     * cursor, it falls back to the URI's own path.
     * Without such a row or column, the path of a copy of the content in the cache is used.
     */
    public final String resolveFilePath(Uri uri) {
        // Used for every picked item except documents. A failure inside it reaches the caller, and
        // most callers catch it and show a generic error toast.
        String uriPath;
        Cursor returnCursor =
                getContentResolver().query(uri, null, null, null, null);
        if (returnCursor == null) {
            uriPath = uri.getPath();
        } else {
            boolean hasRow = returnCursor.moveToFirst();
            int nameIndex = returnCursor.getColumnIndex("_data");
            // The fallback path also covers a cursor with no rows, not just a missing "_data"
            // column.
            String path = hasRow && nameIndex >= 0 ? returnCursor.getString(nameIndex) : AppUtils.getPathFromUri(uri, this);
            uriPath = path;
            // The cursor is closed on every path that opened one, before the path is returned.
            returnCursor.close();
        }
        return uriPath;
    }

    /**
     * Progress of a video upload maps onto the upper half of the bar. For example, 40
     * becomes 50 + 40 / 2 = 70, and integer division makes 41 also give 70. Other progress is
     * set as the current position.
     */
    @Override
    public void onProgress(int percent, boolean isVideo) {
        Log.d("sd", "updateClient: ");
        // For example, an upload at 100 fills the bar with 50 + 50 = 100, and a non-video upload
        // at 100 sets it to 100 directly.
        if (isVideo) {
            int number = 50 + (percent / 2);
            updateProgress(number, true);
        } else {
            updateProgress(percent, true);
        }
    }

    /**
     * Static so listeners holding only the activity can close the dialog. A dialog that exists but
     * is not showing is left in place, and the field keeps it.
     */
    public static void dismissProgress(EditTaskActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }

    /**
     * These static entry points let code that holds only the activity reference open the pickers.
     * They include the private camera launchers, which nothing outside this class could otherwise
     * call.
     */
    public static void openImagePickerStatic(EditTaskActivity activity) {
        activity.openImagePicker();
    }

    public static void openVideoSourcePicker(EditTaskActivity activity) {
        activity.showVideoSourceDialog();
    }

    public static void openDocumentPickerStatic(EditTaskActivity activity) {
        activity.openDocumentPicker();
    }

    public static void launchImageCapture(EditTaskActivity activity) {
        activity.openImageCamera();
    }

    public static void launchVideoCapture(EditTaskActivity activity) {
        activity.openVideoCamera();
    }

    /**
     * Shared by every bindService call here. Each new connection replaces awsService and points
     * the service's progress callback back at this activity.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Assumes the service returns its own LocalBinder. Any other binder would throw
            // ClassCastException here.
            AWSService.LocalBinder binder = (AWSService.LocalBinder) service;
            awsService = binder.getService();
            // Register this activity for upload progress callbacks
            awsService.progressCallback = EditTaskActivity.this;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A disconnect only shows a toast and clears the bound flag. awsService keeps its last
            // reference.
            Toast.makeText(EditTaskActivity.this, "onServiceDisconnected called", Toast.LENGTH_SHORT).show();
            isServiceBound = false;
        }
    };
}
