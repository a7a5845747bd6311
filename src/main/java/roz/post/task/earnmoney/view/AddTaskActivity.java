/*
 * Builds a screen for posting a task: the user enters a title and an amount, attaches files, and
 * submits the task to the server through ApiService. Each attachment goes through a permission
 * check and an activity result. Videos are first compressed and gallery images copied, then the
 * file is passed to AWSService by starting the service and binding to it. The bound service
 * reports progress through onProgress, and a local broadcast with action "message" carries back a
 * "success" URL that the receiver stores in uploadedUrls and shows as a thumbnail. On submit, the
 * stored URLs are joined with commas and sent with the title, amount and saved location, while
 * uploadDialog is the one progress dialog shared by the compression and upload stages.
 */
package roz.post.task.earnmoney.view;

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
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.abedelazizshe.lightcompressorlibrary.CompressionListener;
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor;
import com.abedelazizshe.lightcompressorlibrary.VideoQuality;

import app.callbacks.*;
import common.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import roz.post.task.earnmoney.R;
import app.image.GlideRequest;
import app.network.ApiClient;
import app.network.ApiService;
import roz.post.task.earnmoney.services.AWSService;
import app.image.compress.PermissionUtils;
import app.image.compress.PrefsManager;

/**
 * Implements AWSService.UploadProgressListener so the bound service can push percentages into this
 * activity's upload dialog. The link is made in serviceConnection, which sets this activity as the
 * service's progressCallback.
 */
public class AddTaskActivity extends AppCompatActivity implements AWSService.UploadProgressListener {

    public static final String TAG = AddTaskActivity.class.getSimpleName();

    public TextInputEditText titleInput, amountInput;
    public MaterialButton submitButton;
    /**
     * Null until a bind completes in serviceConnection, so the Cancel Upload action checks it
     * before calling cancelUpload.
     */
    public AWSService awsService;
    /**
     * Set to true by the onActivityResult branches that bind, and set to false on an unexpected
     * disconnect. onDestroy unbinds only while it is true.
     */
    public boolean isServiceBound = false;
    public TextView locationText;
    public ImageView infoIcon;
    /**
     * The permission-gated action to resume after request 101 is granted: 1 opens images, 2 the
     * video source dialog, 3 documents. The initial -1 resumes nothing.
     */
    public int pendingAction = -1;
    public LinearLayout freeRozLayout, attachmentsContainer;
    public RelativeLayout uploadImageLayout, uploadVideoLayout, uploadMusicLayout, uploadFileLayout;
    public PrefsManager sessionHelper;
    public TextView mediaError;
    /**
     * Uploaded URLs in the order their broadcasts arrive. The attachment limits in pickImages,
     * pickDocument, showVideoSourceDialog and the request-1 branch are all computed by scanning
     * these strings for extensions.
     */
    public ArrayList<String> uploadedUrls = new ArrayList<>();
    /**
     * The comma-joined form of uploadedUrls, rebuilt on each valid submit just before the request
     * is built.
     */
    public String uploadedUrlsJoined = "";
    public ProgressDialog uploadDialog, waitDialog;
    public TextInputLayout titleLayout, amountLayout;
    /**
     * Value of the "key" intent extra. When it is non-empty, submit calls createJobWithHire and
     * passes it as the last argument instead of calling createJob.
     */
    public String taskKey = "";
    /**
     * Fallback "lat,lng" string. onCreate overwrites it with the "user_location" preference, which
     * defaults to this same value.
     */
    public String latLng = "28.7041,77.1025";
    public String address = "";
    /**
     * Queue of files from a multi-image pick. The head is the file whose upload is in progress,
     * and the receiver removes it when its URL arrives.
     */
    public ArrayList<File> selectedFiles = new ArrayList<>();
    /**
     * Request code of the most recent activity result, including cancelled ones. The upload
     * receiver reads it to decide whether to advance selectedFiles.
     */
    public int lastRequestCode = 0;
    /**
     * Absolute path of the empty file created for the camera. The request-12 branch reads it back
     * after the capture.
     */
    public String currentPhotoPath;

    /**
     * Created in onCreate, registered in onResume and unregistered in onStop, so URLs are received
     * only between those calls.
     */
    public BroadcastReceiver uploadReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);

        // Blanks the title and enables the up arrow. A press on the arrow reaches
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The prefs of this helper supply the location shown below, and the mobile and userid
        // values sent on submit.
        sessionHelper = PrefsManager.getInstance(getApplicationContext());

        // Only the "key" extra is read. Without extras taskKey stays empty, and submit creates a
        // plain job.
        if (getIntent().getExtras() != null) {
            taskKey = getIntent().getExtras().getString("key");
        }

        uploadImageLayout = findViewById(R.id.uploadImage);
        uploadVideoLayout = findViewById(R.id.uploadVideo);
        uploadMusicLayout = findViewById(R.id.uploadMusic);
        uploadFileLayout = findViewById(R.id.uploadFile);
        mediaError = findViewById(R.id.media_error);
        locationText = findViewById(R.id.location_address);
        freeRozLayout = findViewById(R.id.ll_addTaskActivity_freeRoz);
        TextView freeRozLabel = findViewById(R.id.tv_addTaskActivity_freeRoz);
        amountInput = findViewById(R.id.task_amount);
        submitButton = findViewById(R.id.submit_task);
        titleInput = findViewById(R.id.task_title);
        infoIcon = findViewById(R.id.info);
        amountLayout = findViewById(R.id.task_amount_wrapper);
        titleLayout = findViewById(R.id.task_title_wrapper);
        attachmentsContainer = findViewById(R.id.attachments_container);

        amountLayout.setError("Error message");
        titleLayout.setError("Error message 123");

        amountLayout.setError(null);
        titleLayout.setError(null);

        // Both values come from stored preferences. An empty formatted address still shows the
        // "Location: " prefix with nothing after it.
        latLng = sessionHelper.prefs.getString("user_location", "28.7041,77.1025");
        address = sessionHelper.prefs.getString("formatted_address", "");
        locationText.setText("Location: " + address);

        titleInput.requestFocus();

        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                View dialogView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
                final androidx.appcompat.app.AlertDialog alertDialog =
                        new androidx.appcompat.app.AlertDialog.Builder(AddTaskActivity.this)
                                .create();
                alertDialog.setView(dialogView);

                View btnClose = dialogView.findViewById(R.id.btn);

                btnClose.setOnClickListener(new AddTaskCloseListener(AddTaskActivity.this, alertDialog));

                alertDialog.show();
                // After show(), the window background is replaced by a transparent ColorDrawable
                // inset 25 pixels on the left and right. Only the inflated layout stays visible,
                // with those side margins instead of the default dialog frame.
                ColorDrawable insetBackground = new ColorDrawable(
                        Color.TRANSPARENT);
                int insetValue = 25;
                InsetDrawable insetDrawable = new InsetDrawable(insetBackground,
                        insetValue, 0, insetValue, 0);
                alertDialog.getWindow().setBackgroundDrawable(insetDrawable);
            }
        });

        // Opens a fee preview dialog showing the entered amount, a 9% commission and their sum.
        freeRozLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = AddTaskActivity.this;

                View dialogView = LayoutInflater.from(context).inflate(R.layout.free_roz_dialog_box, null);

                TextView tvTaskFee = dialogView.findViewById(R.id.tv_rozFreeDailog_taskFee);
                TextView tvRozFee = dialogView.findViewById(R.id.tv_rozFreeDailog_rozFee);
                TextView tvTotalAmount = dialogView.findViewById(R.id.tv_rozFreeDailog_totalFee);

                tvTaskFee.setText("₹ " + amountInput.getText().toString());

                // The pattern accepts digits with an optional fraction ("12", "12.", "12.5") or a
                // fraction with a leading dot (".5"). Empty, signed or other text sets the amount
                // error and returns before any dialog is built, so the task-fee text set above is
                // never shown.
                if (!amountInput.getText().toString().matches("\\d+(\\.\\d*)?|\\.\\d+")) {
                    amountLayout.setError("Please enter a amount");
                    return;
                }
                double taskAmount = Double.parseDouble(amountInput.getText().toString());

                // Worked example: 200 gives 200 × 9 / 100 = 18.0 commission and 218.0 total. The
                // doubles are concatenated without formatting, so 12.5 shows "₹ 1.125" and "₹
                // 13.625".
                double rozCommision = taskAmount * 9 / 100;
                tvRozFee.setText("₹ " + rozCommision);

                double mSum = taskAmount + rozCommision;

                tvTotalAmount.setText("₹ " + mSum);

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);

                final androidx.appcompat.app.AlertDialog dialog = builder.create();
                dialog.setView(dialogView);

                TextView tvGotIt = dialogView.findViewById(R.id.tv_gotIt);
                tvGotIt.setOnClickListener(new AddTaskDismissListener(AddTaskActivity.this, dialog));

                dialogView.setOnClickListener(new AddTaskCancelListener(AddTaskActivity.this, dialog));

                dialog.show();
            }
        });

        // Each upload button checks its permission set first. If a permission is missing, it
        // records pendingAction and asks with request code 101, and onRequestPermissionsResult
        // resumes the recorded action once the set is granted.
        uploadImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PermissionUtils.hasPermissions(AddTaskActivity.this, PermissionUtils.cameraPermissions)) {
                    pendingAction = 1; // Image Select action
                    ActivityCompat.requestPermissions(AddTaskActivity.this, PermissionUtils.cameraPermissions, 101);
                } else {
                    openImageGallery(AddTaskActivity.this);
                }
            }
        });

        uploadVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PermissionUtils.hasPermissions(AddTaskActivity.this, PermissionUtils.cameraPermissions)) {
                    pendingAction = 2; // Video select action
                    ActivityCompat.requestPermissions(AddTaskActivity.this, PermissionUtils.cameraPermissions, 101);
                } else {
                    openVideoSource(AddTaskActivity.this);
                }
            }
        });


        // Audio is picked from the external audio collection of MediaStore, and the pick comes
        // back to onActivityResult as request code 3.
        uploadMusicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PermissionUtils.hasPermissions(AddTaskActivity.this, PermissionUtils.cameraPermissions)) {
                    ActivityCompat.requestPermissions(AddTaskActivity.this, PermissionUtils.cameraPermissions, 101);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 3);
                }
            }
        });

        // The document button checks the storage permission set rather than the camera set used by
        // the other three buttons.
        uploadFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!PermissionUtils.hasPermissions(AddTaskActivity.this, PermissionUtils.storagePermissions)) {
                    pendingAction = 3; // Document select action
                    ActivityCompat.requestPermissions(AddTaskActivity.this, PermissionUtils.storagePermissions, 101);
                } else {
                    openDocumentPicker(AddTaskActivity.this);
                }
            }
        });

        // Typing in either field clears that field's error, so a message from submit or from the
        // fee dialog lasts only until the next edit.
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                titleLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                amountLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = titleInput.getText().toString();
                String amount = amountInput.getText().toString();

                // The title is checked before the amount, so one tap shows at most one error. Both
                // checks test only for empty text.
                if (title.equals("")) {
                    titleLayout.setError("Please enter a title");
                    titleLayout.requestFocus();
                } else if (amount.equals("")) {
                    amountLayout.setError("Please enter a amount");
                    amountLayout.requestFocus();
                } else {
                    // waitDialog is shown before the network check. It is dismissed here only on
                    // the offline branch; on the online branch it stays up while the request is
                    // queued.
                    waitDialog.setMessage("Please wait...");
                    waitDialog.show();

                    if (AppUtils.isNetworkAvailable(AddTaskActivity.this)) {

                        // Example: uploads "a.jpg" and "b.pdf" become "a.jpg,b.pdf". With no
                        // uploads the attachment argument is an empty string.
                        uploadedUrlsJoined = TextUtils.join(",", uploadedUrls);

                        Call call;

                        ApiService appClientService;
                        appClientService = ApiClient.createForServer(2).getApiService();

                        // A non-empty taskKey selects createJobWithHire, which takes the same
                        // arguments as createJob plus the key at the end.
                        if (!TextUtils.isEmpty(taskKey)) {
                            call = appClientService.createJobWithHire(sessionHelper.prefs.getString("mobile", ""),
                                    sessionHelper.prefs.getString("userid", ""),
                                    title,
                                    amount,
                                    "",
                                    uploadedUrlsJoined,
                                    "",
                                    "GHAR_KA_KAAM",
                                    latLng, address, taskKey);
                        } else {
                            call = appClientService.createJob(sessionHelper.prefs.getString("mobile", ""),
                                    sessionHelper.prefs.getString("userid", ""),
                                    title,
                                    amount,
                                    "",
                                    uploadedUrlsJoined,
                                    "",
                                    "GHAR_KA_KAAM",
                                    latLng, address);
                        }

                        // enqueue sends the request asynchronously, and the response is handled by
                        // AddTaskCallback, which is given this activity.
                        call.enqueue(new AddTaskCallback(AddTaskActivity.this));
                    } else {
                        waitDialog.dismiss();
                        AppUtils.showToast(AddTaskActivity.this, "Please check your internet connection");
                    }
                }
            }
        });


        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The "success" extra is used as the remote URL. "localFilePath" is the on-device
                // file that the preview and the tap actions use.
                final String message = intent.getStringExtra("success");
                final String localPath = intent.getStringExtra("localFilePath");
                Log.d("url", message);
                // Every broadcast appends its URL at once, so the next limit check in a picker
                // already counts this file.
                uploadedUrls.add(message);

                mediaError.setVisibility(View.GONE);
                FrameLayout assetView = (FrameLayout) LayoutInflater.from(AddTaskActivity.this)
                        .inflate(R.layout.asset_upload_layout, attachmentsContainer, false);

                ImageView ivAsset = assetView.findViewById(R.id.image_asset);
                ImageView ivRemove = assetView.findViewById(R.id.image_close);
                ImageView ivPlayVideo = assetView.findViewById(R.id.videoPlay);

                // The remove listener is given this URL and this preview view.
                ivRemove.setOnClickListener(new AddTaskRemoveListener(AddTaskActivity.this, message, assetView));

                // The file type is judged by substrings of the URL. Image extensions are matched
                // without regard to case and open the local image on tap; the checks below match
                // case-sensitively.
                if (message.toLowerCase().contains(".png") || message.toLowerCase().contains(".jpg") || message.toLowerCase().contains(".jpeg")) {
                    ivAsset.setOnClickListener(new AddTaskImageClickListener(AddTaskActivity.this, localPath));
                }

                // Only ".mp4" URLs show the play overlay and open the local file through
                // VideoPlayClickListener. Every other URL has the overlay hidden.
                if (message.contains(".mp4")) {
                    ivPlayVideo.setVisibility(View.VISIBLE);
                    ivAsset.setOnClickListener(new VideoPlayClickListener(AddTaskActivity.this, localPath));
                } else {
                    ivPlayVideo.setVisibility(View.GONE);
                }

                // Every attachment first gets a 100×100 bitmap of the local file. For audio and
                // documents, the later request into the same ImageView replaces this one, so their
                // icon is what shows.
                GlideRequest req = AppUtils.getImageLoader(AddTaskActivity.this)
                        .asBitmap()
                        .load(localPath);
                req.applyOverrideSize(100, 100)
                        .into(ivAsset);

                if (message.contains(".mp3")) {
                    AppUtils.getImageLoader(AddTaskActivity.this)
                            .load(R.drawable.audio)
                            .applyOverrideSize(100, 100)
                            .into(ivAsset);

                    ivAsset.setOnClickListener(new app.media.picker.OpenAudioListener(AddTaskActivity.this, localPath));
                }

                // Any of these substrings, such as in "report.pdf" or "sheet.xlsx", gets the
                // document icon and a share action for the local file.
                if (message.contains(".doc") || message.contains(".docx") || message.contains(".pdf") || message.contains(".txt") || message.contains(".xls") || message.contains(".xlsx") || message.contains(".ppt") || message.contains(".pptx") || message.contains(".log") || message.contains(".csv")) {
                    AppUtils.getImageLoader(AddTaskActivity.this).load(R.drawable.doc).applyOverrideSize(100, 100).into(ivAsset);

                    ivAsset.setOnClickListener(new FileShareClickListener(AddTaskActivity.this, localPath));
                }

                // The preview is added only after its listeners and image loads are set up.
                attachmentsContainer.addView(assetView);

                // Each finished upload closes the progress dialog and clears the field. The next
                // showUploadDialog call then builds and shows a new dialog.
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismiss();
                    uploadDialog = null;
                }

                // Multiple gallery images are uploaded one after another
                if (lastRequestCode == 1 || lastRequestCode == 27) {
                    // Batch uploads from requests 1 and 27 are a queue. The head of selectedFiles is the
                    // file in flight, so it is removed when its URL arrives. The next head is then
                    // compressed and sent, one file per broadcast. Only these requests advance the
                    // queue, because lastRequestCode holds the code of the most recent result.
                    if (selectedFiles.size() > 0) {
                        selectedFiles.remove(0);

                        if (selectedFiles.size() > 0) {
                            String imagePath = selectedFiles.get(0).toString();

                            // The next head is copied into "RozApp/Images" under external storage,
                            // named "<millis>_<original name>". The copy, not the picked file,
                            // goes to the service, as in the request-27 branch.
                            File rozImageDirectory = new File(Environment.getExternalStorageDirectory(), "RozApp");
                            if (!rozImageDirectory.exists()) {
                                rozImageDirectory.mkdirs();
                            }
                            File selectedImageDirectory = new File(rozImageDirectory, "Images");
                            if (!selectedImageDirectory.exists()) {
                                selectedImageDirectory.mkdirs();
                            }

                            File fileImage = new File(selectedImageDirectory, System.currentTimeMillis() + "_" + new File(imagePath).getName());
                            try {
                                fileImage.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            AppUtils.copyFile(AddTaskActivity.this, new File(imagePath), fileImage);

                            Intent serviceIntent = new Intent(AddTaskActivity.this, AWSService.class);
                            serviceIntent.putExtra("imagePath", fileImage.getPath());
                            startService(serviceIntent);
                            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

                            // This creates a new dialog for the next file, because the previous
                            // file's dialog was dismissed and cleared above.
                            showUploadDialog(2);
                        }
                    }
                }
            }
        };

        // Created last in onCreate, but only the submit listener uses it, and that listener cannot
        // run until onCreate has returned.
        waitDialog = new ProgressDialog(AddTaskActivity.this, R.style.AlertDialogStyle);
    }

    /**
     * Opens the multi-image picker sized to the slots left. Images and documents share one limit
     * of 5: each URL with an image or document extension counts. For example, 2 images and 1 PDF
     * leave 2 picks, and at 5 or more a toast is shown and no picker opens.
     */
    public final void pickImages() {
        int maxSelectionLimit = 0, uploadedCount = 0;

        for (int i = 0; i < uploadedUrls.size(); i++) {
            if (!uploadedUrls.get(i).isEmpty()) {
                if (uploadedUrls.get(i).toLowerCase().contains(".png") || uploadedUrls.get(i).toLowerCase().contains(".jpg") || uploadedUrls.get(i).toLowerCase().contains(".jpeg")
                        || uploadedUrls.get(i).contains(".doc") || uploadedUrls.get(i).contains(".docx") || uploadedUrls.get(i).contains(".pdf")
                        || uploadedUrls.get(i).contains(".txt") || uploadedUrls.get(i).contains(".xls") || uploadedUrls.get(i).contains(".xlsx")
                        || uploadedUrls.get(i).contains(".ppt") || uploadedUrls.get(i).contains(".pptx") || uploadedUrls.get(i).contains(".log")
                        || uploadedUrls.get(i).contains(".csv")) {
                    uploadedCount++;
                }
            }
        }

        if (uploadedCount >= 5) {
            AppUtils.showToast(this.getApplicationContext(), R.string.total_pic_doc_limit);
        } else {
            // uploadedCount is below 5 in this branch, so maxSelectionLimit is always 1 to 5 here.
            maxSelectionLimit = 5 - uploadedCount;

            com.sangcomz.fishbun.FishBunCreator pickerCreator = com.sangcomz.fishbun.FishBun.with(AddTaskActivity.this)
                    .setImageAdapter(new com.sangcomz.fishbun.adapter.image.impl.GlideAdapter());

            pickerCreator.setMaxCount(maxSelectionLimit);

            // The picker also offers a camera entry, and its grid has as many columns as there are
            // slots left, so one remaining slot gives a single column.
            pickerCreator.setCamera(true);
            pickerCreator.setAllViewTitle("All");
            pickerCreator.setMenuAllDoneText("All Done");
            pickerCreator.setActionBarTitle("Albums");
            pickerCreator.textOnNothingSelected("Please select images!");
            pickerCreator.setPickerSpanCount(maxSelectionLimit);

            Drawable backIcon = ContextCompat.getDrawable(AddTaskActivity.this, R.drawable.ic_back);
            pickerCreator.setHomeAsUpIndicatorDrawable(backIcon);
            pickerCreator.setActionBarColor(getColor(R.color.colorPrimaryDark), getColor(R.color.colorPrimaryDark), true);

            int color = getColor(android.R.color.white);
            pickerCreator.setActionBarTitleColor(color);

            pickerCreator.startAlbum();
        }
    }

    /**
     * Applies the same shared limit of 5 images and documents as pickImages, then opens the system
     * document picker.
     */
    public final void pickDocument() {
        int uploadedCount = 0;

        for (int i = 0; i < uploadedUrls.size(); i++) {
            if (!uploadedUrls.get(i).isEmpty()) {
                if (uploadedUrls.get(i).toLowerCase().contains(".png") || uploadedUrls.get(i).toLowerCase().contains(".jpg") || uploadedUrls.get(i).toLowerCase().contains(".jpeg")
                        || uploadedUrls.get(i).contains(".doc") || uploadedUrls.get(i).contains(".docx") || uploadedUrls.get(i).contains(".pdf")
                        || uploadedUrls.get(i).contains(".txt") || uploadedUrls.get(i).contains(".xls") || uploadedUrls.get(i).contains(".xlsx")
                        || uploadedUrls.get(i).contains(".ppt") || uploadedUrls.get(i).contains(".pptx") || uploadedUrls.get(i).contains(".log")
                        || uploadedUrls.get(i).contains(".csv")) {
                    uploadedCount++;
                }
            }
        }

        if (uploadedCount >= 5) {
            AppUtils.showToast(this.getApplicationContext(), R.string.total_pic_doc_limit);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            String[] mimeTypes = {"application/pdf",
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",//.doc & .docx
                    "application/vnd.ms-powerpoint",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",//.ppt & .pptx
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",//.xls & .xlsx
                    "text/*",
                    "text/plain"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

            // The chosen document comes back to onActivityResult as request code 4.
            startActivityForResult(intent, 4);
        }
    }

    /**
     * Creates an empty .jpg in the app-specific Pictures folder for the camera to write into.
     * createTempFile puts digits between the prefix and the suffix, giving names like
     * "IMG_<yyyyMMdd_HHmmss>_<digits>.jpg", so two captures in the same second still get different
     * names. The path is kept in currentPhotoPath for the request-12 branch, and an IOException
     * goes back to the caller.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";

        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Static forwarder to pickImages. The permission-grant path in onRequestPermissionsResult
     * calls pickImages directly instead.
     */
    public static void openImageGallery(AddTaskActivity addTaskActivity) {
        addTaskActivity.pickImages();
    }

    /**
     * Static forwarder to showVideoSourceDialog, used by the video button when permissions are
     * already held.
     */
    public static void openVideoSource(AddTaskActivity addTaskActivity) {
        addTaskActivity.showVideoSourceDialog();
    }

    /**
     * Only one video is allowed: any URL containing ".mp4" blocks the choice with a toast.
     * Otherwise a two-item list, "Camera" and "File Gallery", is shown, and
     * AddTaskDialogClickListener receives the adapter and the value 1 to handle the click.
     */
    public final void showVideoSourceDialog() {
        int videoCount = 0;

        for (int i = 0; i < uploadedUrls.size(); i++) {
            if (!uploadedUrls.get(i).isEmpty()) {
                if (uploadedUrls.get(i).contains(".mp4")) {
                    videoCount++;
                }
            }
        }

        if (videoCount > 0) {
            AppUtils.showToast(getApplicationContext(), R.string.allow_video);
        } else {
            androidx.appcompat.app.AlertDialog.Builder builderSingle = new androidx.appcompat.app.AlertDialog.Builder(AddTaskActivity.this);

            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(AddTaskActivity.this, android.R.layout.select_dialog_item);
            arrayAdapter.add("Camera");
            arrayAdapter.add("File Gallery");

            builderSingle.setAdapter(arrayAdapter, new AddTaskDialogClickListener(AddTaskActivity.this, arrayAdapter, 1));

            builderSingle.show();
        }
    }

    /**
     * Starts video capture only if some app can handle the intent. Otherwise nothing happens and
     * no message is shown.
     */
    public static void captureVideo(AddTaskActivity addTaskActivity) {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takeVideoIntent.resolveActivity(addTaskActivity.getPackageManager()) != null) {
            // The 60-second cap matches the duration check that the request-19 branch applies to
            // the result.
            int videoLimit = 60;

            takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, videoLimit);
            // Quality 0 asks for the low-quality setting. The size cap is 250 × 1024 × 1024 =
            // 262,144,000 bytes, computed as a long because of the L suffix, and it equals the
            // limit checked after compression.
            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            takeVideoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 250 * 1024 * 1024L);

            addTaskActivity.startActivityForResult(takeVideoIntent, 19);
        }
    }

    public static void openDocumentPicker(AddTaskActivity addTaskActivity) {
        addTaskActivity.pickDocument();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recorded before any branch runs, even for a cancelled result. A later upload broadcast
        // therefore advances the image queue only if the last result was 1 or 27.
        lastRequestCode = requestCode;
        String imagePath = "";

        if (requestCode == 1 && null != data) {
            ClipData clipData = data.getClipData();
            // A single pick carries no ClipData, only the data Uri.
            if (clipData == null) clipData = ClipData.newRawUri("", data.getData());
            // A pick of more than 5 items is refused outright, before the remaining-slot check.
            if (clipData.getItemCount() > 5) {
                AppUtils.showToast(getApplicationContext(), R.string.total_pic_doc_limit);
            } else {
                int conditionCount = 0;

                for (int i = 0; i < uploadedUrls.size(); i++) {
                    if (!uploadedUrls.get(i).isEmpty()) {
                        if (uploadedUrls.get(i).contains(".png")) {
                            conditionCount++;
                        }
                    }
                }

                // Slots left are 5 minus the uploaded URLs that contain ".png". Example: 2 such
                // uploads leave 3, so a pick of 3 proceeds and a pick of 4 shows "You can only
                // select remaining 3 picture for task".
                int remainingSlots = 5 - conditionCount;

                if (remainingSlots >= clipData.getItemCount()) {
                    selectedFiles.clear(); // files of an earlier pick are still queued
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        selectedFiles.add(new File(getFilePathFromUri(clipData.getItemAt(i).getUri())));
                    }

                    // The head is sent at its own resolved path, without the RozApp/Images copy
                    // that the receiver and the request-27 branch make.
                    imagePath = selectedFiles.get(0).toString();
                    Intent serviceIntent = new Intent(AddTaskActivity.this, AWSService.class);
                    serviceIntent.putExtra("imagePath", imagePath);
                    startService(serviceIntent);
                    bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
                    isServiceBound = true;

                    showUploadDialog(2);
                } else {
                    AppUtils.showToast(getApplicationContext(), "You can only select remaining " + remainingSlots + " picture for task");
                }
            }
        }

        // If the path cannot be resolved, a toast is shown and the whole method returns. This ends
        // only this branch, because each result matches one request code.
        if (requestCode == 2 && null != data) {
            String path;
            Uri uri = data.getData();
            File file;
            try {
                path = getFilePathFromUri(uri);
                file = new File(path);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }


            String text = file.toString();
            try {
                if (!TextUtils.isEmpty(text)) {
                    // MediaPlayer.create returns null when it cannot open the file. The resulting
                    // exception is caught at the end of this branch, so only a stack trace is
                    // printed and nothing is uploaded.
                    MediaPlayer mp = MediaPlayer.create(AddTaskActivity.this, Uri.parse(text));
                    int duration = mp.getDuration();
                    mp.release();

                    /* Convert the milliseconds to seconds */
                    int seconds = duration / 1000;
                    // Integer division truncates, so 60,999 ms counts as 60 seconds and passes,
                    // while 61,000 ms counts as 61 and is rejected.
                    if (seconds > 60) {
                        Toast.makeText(getApplicationContext(), "please select the only 60 sec video", Toast.LENGTH_LONG).show();
                    } else {
                        final Uri UNSCANNED_PHOTO = Uri.fromFile(file);
                        // Compressed output goes to "RozApp/Videos" under external storage, named
                        // "<millis>_<original name>", and only that output file is uploaded.
                        File rozAppDirectory = new File(Environment.getExternalStorageDirectory(), "RozApp");
                        if (!rozAppDirectory.exists())
                            rozAppDirectory.mkdirs();
                        File videosDirectory = new File(rozAppDirectory, "Videos");
                        if (!videosDirectory.exists())
                            videosDirectory.mkdirs();
                        File outputFile = new File(videosDirectory, System.currentTimeMillis() + "_" + file.getName());
                        try {
                            outputFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Compression fills the first half of the progress bar and the upload
                        // fills the second half. onProgress halves the compressor's percentage,
                        // onSuccess sets the bar to 50 before handing off, and the service's video
                        // reports are mapped above 50 in onProgress.
                        VideoCompressor.start(file.getPath(), outputFile.getPath(), new CompressionListener() {
                            public void onStart() {
                                Log.d(TAG, "Compression start");
                                showUploadDialog(1);
                            }

                            public void onCancelled() {
                                if (outputFile.exists()) {
                                    outputFile.delete();
                                }
                            }

                            public void onFailure(String failureMessage) {
                                dismissUploadDialog(AddTaskActivity.this);
                                Log.d(TAG, "Compression Failure");
                            }

                            public void onProgress(final float progress) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Log.d(TAG, "Compression onProgress : " + progress);
                                        // Example: a compressor report of 37 becomes
                                        // Math.round(18.5) = 19 on the bar.
                                        int mProgress = Math.round(progress / 2);

                                        updateUploadProgress(mProgress, true);
                                    }
                                });

                            }

                            public void onSuccess() {
                                Log.d(TAG, "Compression success");
                                updateUploadProgress(50, true);

                                long compressedSize = outputFile.length();

                                // 262,144,000 bytes is 250 × 1024 × 1024. A larger output is
                                // deleted and the dialog closed instead of being uploaded.
                                if (compressedSize > 262144000L) {
                                    outputFile.delete();
                                    AppUtils.showToast(getApplicationContext(), "File size should not be more then 250MB!");
                                    dismissUploadDialog(AddTaskActivity.this);
                                } else {
                                    Intent serviceIntent = new Intent(AddTaskActivity.this, AWSService.class);
                                    serviceIntent.putExtra("videoPath", outputFile.getPath());
                                    startService(serviceIntent);

                                    bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
                                    isServiceBound = true;

                                    // onStart already opened the dialog, so this call only changes
                                    // its title to "Uploading" and points Cancel at the service
                                    // upload instead of the compressor.
                                    showUploadDialog(2);
                                }

                            }
                        }, VideoQuality.HIGH, false, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Audio is sent to the service at its resolved path, with no copy and no compression.
        if (requestCode == 3 && null != data) {
            String path;
            Uri uri = data.getData();
            File file;
            try {
                path = getFilePathFromUri(uri);
                file = new File(path);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }

            String text = file.toString();
            final Uri UNSCANNED_PHOTO = Uri.fromFile(file);

            Intent serviceIntent = new Intent(AddTaskActivity.this, AWSService.class);
            serviceIntent.putExtra("musicPath", text);
            startService(serviceIntent);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            isServiceBound = true;

            showUploadDialog(2);
        }

        // Documents resolve their path with AppUtils.getPathFromUri directly, not through the
        // MediaStore query in getFilePathFromUri.
        if (requestCode == 4 && null != data) {
            String path;
            Uri uri = data.getData();
            File file;
            try {
                path = AppUtils.getPathFromUri(uri, AddTaskActivity.this);
                file = new File(path);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }

            String text = file.toString();
            final Uri UNSCANNED_PHOTO = Uri.fromFile(file);

            Intent serviceIntent = new Intent(AddTaskActivity.this, AWSService.class);
            serviceIntent.putExtra("documentPath", text);
            startService(serviceIntent);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            isServiceBound = true;
            showUploadDialog(2);
        }

        // Gated on resultCode rather than on data, because the photo was written to the file
        // passed as EXTRA_OUTPUT and its location is read back from currentPhotoPath.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            String path;
            File file;
            try {
                path = getFilePathFromUri(Uri.parse(currentPhotoPath));
                file = new File(path);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }

            String text = file.toString();
            final Uri UNSCANNED_PHOTO = Uri.fromFile(file);

            Intent serviceIntent = new Intent(AddTaskActivity.this, AWSService.class);
            serviceIntent.putExtra("imagePath", text);
            startService(serviceIntent);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            isServiceBound = true;
            showUploadDialog(2);
        }

        // Same flow as request 2, for a video recorded by captureVideo: the 60-second check,
        // compression into RozApp/Videos, then upload of the compressed file.
        if (requestCode == 19 && null != data) {
            String path;
            Uri uri = data.getData();
            File file;

            try {
                path = getFilePathFromUri(uri);
                file = new File(path);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show();
                return;
            }

            try {
                String text = file.toString();
                if (text != null) {
                    MediaPlayer mp = MediaPlayer.create(AddTaskActivity.this, Uri.parse(text));
                    int duration = mp.getDuration();
                    mp.release();

                    int seconds = duration / 1000;
                    if (seconds > 60) {
                        Toast.makeText(getApplicationContext(), "please select the only 60 sec video", Toast.LENGTH_LONG).show();
                    } else {
                        final Uri UNSCANNED_PHOTO = Uri.fromFile(file);
                        File rozAppDirectory = new File(Environment.getExternalStorageDirectory(), "RozApp");
                        if (!rozAppDirectory.exists())
                            rozAppDirectory.mkdirs();
                        File videosDirectory = new File(rozAppDirectory, "Videos");
                        if (!videosDirectory.exists())
                            videosDirectory.mkdirs();
                        File outputFile = new File(videosDirectory, System.currentTimeMillis() + "_" + file.getName());
                        try {
                            outputFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        VideoCompressor.start(file.getPath(), outputFile.getPath(), new CompressionListener() {
                            public void onStart() {
                                Log.d(TAG, "Compression start");
                                showUploadDialog(1);
                            }

                            public void onCancelled() {
                                if (outputFile.exists()) {
                                    outputFile.delete();
                                }
                            }

                            public void onFailure(String failureMessage) {
                                dismissUploadDialog(AddTaskActivity.this);
                                Log.d(TAG, "Compression Failure");
                            }

                            public void onProgress(final float progress) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Log.d(TAG, "Compression onProgress : " + progress);
                                        int mProgress = Math.round(progress / 2);

                                        updateUploadProgress(mProgress, true);
                                    }
                                });

                            }

                            public void onSuccess() {
                                Log.d(TAG, "Compression success");
                                updateUploadProgress(50, true);

                                long compressedSize = outputFile.length();

                                if (compressedSize > 262144000L) {
                                    outputFile.delete();
                                    AppUtils.showToast(getApplicationContext(), "File size should not be more then 250MB!");
                                    dismissUploadDialog(AddTaskActivity.this);
                                } else {

                                    Intent serviceIntent = new Intent(AddTaskActivity.this, AWSService.class);
                                    serviceIntent.putExtra("videoPath", outputFile.getPath());
                                    startService(serviceIntent);

                                    bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
                                    isServiceBound = true;

                                    showUploadDialog(2);
                                }

                            }
                        }, VideoQuality.HIGH, false, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This and the camera branch check RESULT_OK. This one also expects the picker to return
        // its URIs under "intent_path".
        if (requestCode == 27 && resultCode == RESULT_OK) {
            ArrayList<Uri> mSelectedImageURIList = data.getParcelableArrayListExtra("intent_path");
            Log.d("TAG", " Selected Images Array Size : " + mSelectedImageURIList.size());
            selectedFiles.clear(); // a cancelled or failed batch leaves its files queued

            for (int i = 0; i < mSelectedImageURIList.size(); i++) {
                Uri uri = mSelectedImageURIList.get(i);

                selectedFiles.add(new File(getFilePathFromUri(uri)));
            }

            imagePath = selectedFiles.get(0).toString();
            File rozImageDirectory = new File(Environment.getExternalStorageDirectory(), "RozApp");
            if (!rozImageDirectory.exists())
                rozImageDirectory.mkdirs();
            File selectedImageDirectory = new File(rozImageDirectory, "Images");
            if (!selectedImageDirectory.exists())
                selectedImageDirectory.mkdirs();
            // The copy's "<millis>_" prefix keeps repeated picks of the same image from
            // overwriting one another unless they fall in the same millisecond.
            File fileImage = new File(selectedImageDirectory, System.currentTimeMillis() + "_" + new File(imagePath).getName());
            try {
                fileImage.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The dialog is shown before copyFile runs, so the progress UI is already up
            // during the copy.
            showUploadDialog(2);

            AppUtils.copyFile(this, new File(imagePath), fileImage);

            // The service receives the copy, not the picked original.
            Intent serviceIntent = new Intent(AddTaskActivity.this, AWSService.class);
            serviceIntent.putExtra("imagePath", fileImage.getPath());
            startService(serviceIntent);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
            isServiceBound = true;
        }
    }

    /**
     * Closes the shared progress dialog and clears the field, so the next showUploadDialog call
     * creates and shows a new dialog. It does nothing if no dialog is showing.
     */
    public static void dismissUploadDialog(AddTaskActivity addTaskActivity) {
        if (addTaskActivity.uploadDialog != null && addTaskActivity.uploadDialog.isShowing()) {
            addTaskActivity.uploadDialog.dismiss();
            addTaskActivity.uploadDialog = null;
        }
    }

    /**
     * Starts the still camera with EXTRA_OUTPUT set to a new file from createImageFile, shared
     * through FileProvider. The result arrives as request 12.
     */
    public static void captureImage(AddTaskActivity addTaskActivity) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(addTaskActivity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = addTaskActivity.createImageFile();
            } catch (IOException ex) {
                // Without a file the capture is skipped
            }

            if (photoFile != null) {
                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(addTaskActivity,
                        "roz.post.task.earnmoney.view.AddTaskActivity.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                addTaskActivity.startActivityForResult(takePictureIntent, 12);
            }
        }
    }

    /**
     * Used by every bindService call in this activity. On connect it gets the service through its
     * LocalBinder and sets this activity as progressCallback, so onProgress receives reports only
     * after a bind has connected.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AWSService.LocalBinder binder = (AWSService.LocalBinder) service;
            awsService = binder.getService();

            //Receive notifications:
            awsService.progressCallback = AddTaskActivity.this;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the connection is lost unexpectedly, not on
            // unbindService. Clearing the flag keeps onDestroy from unbinding a connection that is
            // gone.
            isServiceBound = false;
            Toast.makeText(getApplicationContext(), "onServiceDisconnected called", Toast.LENGTH_SHORT).show();
        }
    };

    // uploadType 1: compressing the file, 2: uploading it
    public void showUploadDialog(int uploadType) {

        // The dialog is created once and reused, and only a new dialog is shown here. A second
        // call while it is up changes just its title and Cancel action; for example, a video opens
        // it as "Preparing file to upload..." and the later call with 2 turns the same dialog into
        // "Uploading".
        boolean isNewAlert = false;
        if (uploadDialog == null) {
            uploadDialog = new ProgressDialog(AddTaskActivity.this, R.style.AlertDialogStyle);

            uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            uploadDialog.setMax(100);
            // Not cancelable, so back presses and outside taps leave it open. The user closes it
            // with Cancel Upload.
            uploadDialog.setCancelable(false);
            isNewAlert = true;
        }

        if (uploadType == 1) {
            uploadDialog.setTitle("Preparing file to upload...");
        } else if (uploadType == 2) {
            uploadDialog.setTitle("Uploading");
        }

        final int finalUploadType = uploadType;
        // Each call sets the negative button again with the current type. Cancel then stops the
        // compressor for 1, or the bound service's upload for 2 when a service is connected, and
        // in both cases dismisses and clears the dialog.
        uploadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel Upload", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finalUploadType == 1) {
                    VideoCompressor.cancel();
                } else if (finalUploadType == 2 && awsService != null) {
                    awsService.cancelUpload();
                }
                dismissUploadDialog(AddTaskActivity.this);
            }
        });

        if (isNewAlert) {
            uploadDialog.show();
        }
    }

    public void updateUploadProgress(int progress, boolean isAbsolute) {
        // Reports are dropped unless the dialog exists and is showing, for example after Cancel or
        // after a finished upload cleared it. Example: absolute 70 puts the bar at 70, and a
        // relative 10 then moves it to 80.
        if (uploadDialog != null && uploadDialog.isShowing()) {
            if (isAbsolute) {
                // Absolute values set the bar out of 100. Other values add to the current
                // value.
                uploadDialog.setProgress(progress);
            } else {
                uploadDialog.incrementProgressBy(progress);
            }
        }
    }

    /**
     * The path is read from the MediaStore DATA column of the first row. When query
     * returns no cursor at all, the URI's own path is used instead.
     * Without such a row or column, the path of a copy of the content in the cache is used.
     */
    public final String getFilePathFromUri(Uri uri) {
        String path = "";
        // A query with no projection returns every column the provider exposes. The DATA column
        // may be missing, in which case getColumnIndex gives -1.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (null == cursor) {
            path = uri.getPath();
        } else {
            boolean hasRow = cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            path = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : AppUtils.getPathFromUri(uri, this);
            cursor.close();
        }

        return path;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding ends only this activity's connection; a service also started with startService
        // keeps running until it is stopped.
        if (serviceConnection != null && isServiceBound) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish(); // Handle the back arrow click
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 101 is the code used by all four upload buttons. On a grant, the recorded pendingAction
        // is resumed, and any other value, such as the initial -1, opens nothing.
        if (requestCode == 101) {
            if (PermissionUtils.allGranted(grantResults)) {
                switch (pendingAction) {
                    case 1:
                        pickImages(); // Open Gallery
                        break;
                    case 2:
                        showVideoSourceDialog();
                        break;
                    case 3:
                        pickDocument();
                        break;
                }
            } else {
                Toast.makeText(getApplicationContext(), "Permission Denied, Cannot Open the form without camera and gallery permissions", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering BroadcastReceiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver); // still registered after a pause without a stop
        // Only intents with action "message" sent through LocalBroadcastManager reach the
        // receiver. Between onStop and the next onResume it is unregistered, so broadcasts sent in
        // that time are neither delivered nor kept for later.
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, new IntentFilter("message"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregister the BroadcastReceiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
    }

    @Override
    public void onProgress(int percentage, boolean isVideo) {

        // Called by AWSService through progressCallback once serviceConnection has connected.
        Log.d("sd", "updateClient: ");
        // Report to the client:
        if (isVideo) {
            // Maps a video's upload progress into the upper half of the bar, since compression
            // fills the lower half. For example, an upload at 40% shows as 50 + 20 = 70. Reports
            // with isVideo false set the service's percent as it is.
            updateUploadProgress(50 + (percentage / 2), true);
        } else {
            updateUploadProgress(percentage, true);
        }
    }
}
