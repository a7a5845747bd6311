/*
 * Lets a user attach proof for a task (picked images, a video of up to 60 seconds, or a document)
 * and hands the chosen file to AWSService for upload while a progress dialog tracks it. onCreate
 * reads the job ids and wires the views, onPostCreate checks those ids and requests the job
 * details, and each picker's result arrives in onActivityResult, which stages the file and then
 * starts and binds the service. A video is compressed first: compression fills the dialog's first
 * half and the upload fills the second half through onProgress. Upload results come back as local
 * broadcasts with the action "message", which are received only between onStart and onStop.
 */
package roz.post.task.earnmoney.view

import android.app.Activity
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.abedelazizshe.lightcompressorlibrary.CompressionListener
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor
import com.abedelazizshe.lightcompressorlibrary.VideoQuality
import com.google.android.material.button.MaterialButton
import image.picker.core.ImagePicker
import image.picker.core.features.loader.impl.ImageLoader
import java.io.File
import java.io.IOException
import common.util.AppUtils
import app.callbacks.*
import app.network.ApiClient
import app.image.compress.PermissionUtils
import app.image.compress.PrefsManager
import roz.post.task.earnmoney.R
import roz.post.task.earnmoney.model.JobsDetail
import roz.post.task.earnmoney.services.AWSService
import roz.post.task.earnmoney.services.AWSService.LocalBinder
import roz.post.task.earnmoney.services.AWSService.UploadProgressListener

/**
 * Serves as the service's progress listener: once bound, the service's progress calls land in
 * onProgress below.
 */
class SubmitProofActivity : AppCompatActivity(), UploadProgressListener {

    /**
     * A new receiver is created in each onStart and is unregistered in onStop, so it only receives
     * between those two calls.
     */
    private lateinit var broadcastReceiver: BroadcastReceiver

    private lateinit var prefs: PrefsManager
    /**
     * Both ids come from the launching intent; onPostCreate closes the screen when either one is
     * null or empty.
     */
    private var jobId: String? = null
    private var jobOwnerId: String? = null
    /**
     * Set by showPosterCancelledMessage; refreshJobDetail does nothing while it is null, because
     * it supplies the id for acknowledgeDefer.
     */
    @JvmField var jobsDetail: JobsDetail? = null
    /**
     * showProgressDialog creates it only when needed, and dismissProgressDialog sets it back to
     * null, so the next upload gets a fresh dialog; updateProgress ignores calls while it is null
     * or hidden.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * The pickers read these entries to count what is already attached: at most five images or
     * documents and one .mp4. This class only reads the list.
     */
    @JvmField val selectedAssets = ArrayList<String>()
    /**
     * Holds the paths from the latest image batch; only element 0 is copied and uploaded.
     */
    val selectedFiles = ArrayList<File>()
    /**
     * Set to true after each bindService and to false when the service disconnects; onDestroy
     * unbinds only while it is true.
     */
    var isServiceBound = false
    /**
     * Non-null only after onServiceConnected. The Cancel button reaches it through a safe call, so
     * cancelling before the service connects only dismisses the dialog.
     */
    var awsService: AWSService? = null
    /**
     * -1 means nothing is pending. Otherwise, once permission request 101 is granted, 1 opens the
     * image picker, 2 opens the video source dialog and 3 opens the document picker.
     */
    @JvmField var pendingPermissionAction = -1
    /**
     * Records the request code of the most recent result that reached onActivityResult.
     */
    var lastRequestCode = 0
    /**
     * Upload progress fills the second half of the bar: an upload at 40% shows as 40 / 2 + 50 =
     * 70. Other progress is the service's running percent and is shown as it is.
     */
    override fun onProgress(progress: Int, isVideo: Boolean) {
        if (isVideo)
            updateProgress(progress / 2 + 50, true)
        else
            updateProgress(progress, true)
    }

    /**
     * Mode 1 is used for compression and mode 2 for upload. The dialog is built and shown only
     * when none exists. A later call just changes the title and replaces the Cancel handler, so
     * moving from mode 1 to mode 2 on the same dialog makes Cancel stop the upload instead of the
     * compressor. Any other mode leaves the title as it is. Cancel always ends by dismissing
     * through onCancelClicked.
     */
    fun showProgressDialog(mode: Int) {
        var isShow = false;
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this, R.style.AlertDialogStyle)
            progressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            progressDialog!!.setMax(100)
            progressDialog!!.setCancelable(false)
            isShow = true
        }
        if (mode == 1) {
            progressDialog!!.setTitle("Preparing file to upload...")
        } else if (mode == 2)
            progressDialog!!.setTitle("Uploading")
        progressDialog!!.setButton(
            ProgressDialog.BUTTON_NEGATIVE, "Cancel Upload",
            DialogInterface.OnClickListener { dialog, id ->
                if (mode == 1)
                    VideoCompressor.cancel();
                else if (mode == 2)
                    awsService?.cancelUpload();
                onCancelClicked(this)
            })

        if (isShow)
            progressDialog!!.show()
    }

    /**
     * Passes this activity to the service as its progress callback when binding completes. The
     * same object is used for every bind and for the unbind in onDestroy.
     */
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            val binder = service as LocalBinder
            awsService = binder.service
            awsService?.progressCallback = this@SubmitProofActivity
        }

        // After a disconnect, onDestroy skips unbinding.
        override fun onServiceDisconnected(name: ComponentName?) {
            isServiceBound = false
        }
    }

    /**
     * There are three paths: an image batch (PICKER with RESULT_OK), a video (picked or captured)
     * and a document. The video and document branches check only that data is present, not the
     * result code. Each path ends by starting and binding AWSService with a file path extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        lastRequestCode = requestCode;
        if (requestCode == PICKER && resultCode == Activity.RESULT_OK) {
            // The picked Uris arrive in the "intent_path" extra; each one is turned into a file
            // path through getPathFromUri.
            var pickImage =
                data!!.getParcelableArrayListExtra<Uri>("intent_path")
            Log.d("TAG", " Selected Images Array Size : " + (pickImage?.size))
            selectedFiles.clear() // entries left by a cancelled or failed batch
            for (index in pickImage!!.indices) {
                var strFilePath = getPathFromUri(pickImage[index])
                selectedFiles.add(File(strFilePath))
            }
            // Only the first selected file moves on to staging and upload.
            var imagePath = selectedFiles[0].toString();
            // The image is staged under <external storage>/RozApp/Images as "<millis>_<original
            // name>", for example "<millis>_photo.jpg", so picking the same picture twice gives
            // distinct files. mkdirs creates both folders on first use.
            var externalStorageDirectory = Environment.getExternalStorageDirectory();
            var parentFile = File(externalStorageDirectory, "RozApp")
            if (!parentFile.exists())
                parentFile.mkdirs();
            var output = File(parentFile, "Images");
            if (!output.exists())
                output.mkdirs();
            var name = System.currentTimeMillis().toString() + "_" + File(imagePath).name;
            var outputImageFile = File(output, name)
            // A failed createNewFile is only logged; the copy below is still attempted.
            try {
                outputImageFile.createNewFile();
            } catch (ioe: IOException) {
                ioe.printStackTrace();
            }
            // Images skip compression, so the dialog opens straight in upload mode and shows the
            // service's percent unchanged.
            showProgressDialog(2)
            AppUtils.copyFile(this, File(imagePath), outputImageFile);
                // startService keeps the upload running on its own, and bindService delivers the
                // progress callback. The service receives the staged copy through the "imagePath"
                // extra.
                val intent = Intent(this, AWSService::class.java)
                intent.putExtra("imagePath", outputImageFile.path)
                startService(intent)
                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                isServiceBound = true
        } else if (requestCode == PICK_VIDEO_REQUEST || requestCode == CAPTURE_VIDEO_REQUEST) {
            if (data != null) {
                lateinit var selectedVideoFile: File
                try {
                    // If the path cannot be resolved (the cursor has no DATA value, for example),
                    // the user sees a toast and nothing is uploaded.
                    selectedVideoFile = File(getPathFromUri(data.data!!))
                } catch (exception: Exception) {
                    Toast.makeText(applicationContext, "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show()
                    return;
                }
                var videoPath = selectedVideoFile.toString();
                try {
                    if (!TextUtils.isEmpty(videoPath)) {
                        // The player is created only to read the duration in milliseconds and is
                        // released straight away. MediaPlayer.create returns null on failure; the
                        // resulting exception is caught below and only logged.
                        val mediaPlayer = MediaPlayer.create(this, Uri.parse(videoPath))
                        val duration = mediaPlayer.duration
                        mediaPlayer.release()
                        // Integer division drops the remainder: 60,999 ms gives 60 and passes,
                        // while 61,000 ms gives 61 and is rejected.
                        if (duration / 1000 > 60) {
                            Toast.makeText(applicationContext, "please select the only 60 sec video", Toast.LENGTH_LONG).show()
                        } else {
                            // The video is staged the same way as images, but under RozApp/Videos.
                            var externalStorageDirectory = Environment.getExternalStorageDirectory();
                            var parentFile = File(externalStorageDirectory, "RozApp")
                            if (!parentFile.exists())
                                parentFile.mkdirs();
                            var output = File(parentFile, "Videos");
                            if (!output.exists())
                                output.mkdirs();
                            var name = System.currentTimeMillis().toString() + "_" + selectedVideoFile.name;
                            var outputVideoFile = File(output, name)
                            try {
                                outputVideoFile.createNewFile();
                            } catch (ioe: IOException) {
                                ioe.printStackTrace();
                            }
                            // Compresses the source into the staged file; the callbacks below
                            // drive the dialog.
                            VideoCompressor
                                .start(selectedVideoFile.path, outputVideoFile.path, object :
                                    CompressionListener {

                                    override fun onStart() {
                                        Log.d(TAG, "Compression start")
                                        // Opening in mode 1 makes Cancel stop the compressor.
                                        showProgressDialog(1)
                                    }

                                    override fun onCancelled() {
                                        // Removes the partly written output after a cancel.
                                        if (outputVideoFile.exists())
                                            outputVideoFile.delete();
                                    }

                                    // Compression done pins the bar at 50. The limit of
                                    // 262,144,000 bytes equals 250 × 1024 × 1024 and matches
                                    // captureVideo's EXTRA_SIZE_LIMIT of 256 × 1,024,000. An
                                    // oversize file is deleted and the dialog closed.
                                    override fun onSuccess() {
                                        Log.d(TAG, "Compression success")
                                        updateProgress(50, true)
                                        // Compressed videos above 250MB are rejected
                                        if (outputVideoFile.length() > 262144000L) {
                                            outputVideoFile.delete()
                                            AppUtils.showToast(
                                                applicationContext,
                                                "File size should not be more then 250MB!"
                                            )
                                            dismissProgressDialog()
                                        } else {
                                            val intent = Intent(
                                                this@SubmitProofActivity,
                                                AWSService::class.java
                                            )
                                            // The service receives the compressed file through the
                                            // "videoPath" extra. The showProgressDialog(2) call
                                            // that follows only retitles the open dialog and
                                            // points Cancel at the upload.
                                            intent.putExtra("videoPath", outputVideoFile.path)
                                            startService(intent)
                                            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                                            isServiceBound = true
                                            showProgressDialog(2)
                                        }
                                    }

                                    override fun onFailure(failureMessage: String) {
                                        // A failure closes the dialog the same way Cancel does;
                                        // the staged output file is left in place.
                                        onCancelClicked(this@SubmitProofActivity)
                                        Log.d(
                                            TAG,
                                            "Compression Failure"
                                        )
                                    }

                                    override fun onProgress(percent: Float) {
                                        // Posted to the UI thread because the dialog is updated
                                        // from here.
                                        runOnUiThread(object : Runnable {
                                            override fun run() {

                                                Log.d(
                                                    TAG,
                                                    "Compression onProgress : " + percent
                                                )
                                                // Halving maps compression onto 0 to 50, for example
                                                // 37.0 becomes 18.5 and rounds to 19; upload
                                                // progress then fills 50 to 100.
                                                val halfPercent: Int = Math.round(percent / 2);
                                                updateProgress(halfPercent, true)
                                            }
                                        })
                                    }
                                }, VideoQuality.HIGH, false, false)
                        }
                    }
                } catch (e: Exception) {
                    // Any failure in this block is only logged; the user gets no message.
                    e.printStackTrace();
                }
            }
        } else if (requestCode == PICK_DOCUMENT_REQUEST && data != null) {
            // Documents are neither copied nor compressed; the resolved path goes straight to the
            // service as "documentPath".
            val selectedDocumentUri = data?.data
            lateinit var selectedDocumentFile: File
            try {
                // Resolution here uses AppUtils rather than this class's getPathFromUri.
                selectedDocumentFile = File(AppUtils.getPathFromUri(selectedDocumentUri, this))
            } catch (exception: Exception) {
                Toast.makeText(applicationContext, "Something went wrong. Please try again!.", Toast.LENGTH_LONG).show()
                return;
            }
            var documentPath = selectedDocumentFile.toString();
            val intent = Intent(this@SubmitProofActivity, AWSService::class.java)
            intent.putExtra("documentPath", documentPath)
            startService(intent)
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            isServiceBound = true
            showProgressDialog(2)
        }
    }

    /**
     * Sets the action bar, reads the job ids and gives each of the five views its own
     * SubmitProofClickListener, told apart only by the integers 0 to 4.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submit_proof)
        var actionBar = getSupportActionBar()
        if (actionBar != null) {
            actionBar.setTitle("Task Cancellation")
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
        // These ids are checked later, in onPostCreate.
        jobId = getIntent().getStringExtra("job_id")
        jobOwnerId = getIntent().getStringExtra("job_owner_id")
        prefs = PrefsManager.getInstance(this.applicationContext)
        findViewById<MaterialButton>(R.id.submitProofButton).setOnClickListener(
            SubmitProofClickListener(
                0, this
            )
        )
        findViewById<MaterialButton>(R.id.cancelButton).setOnClickListener(
            SubmitProofClickListener(
                1, this
            )
        )
        findViewById<ImageView>(R.id.cameraImageview).setOnClickListener(
            SubmitProofClickListener(
                2, this
            )
        )
        findViewById<ImageView>(R.id.videoImageview).setOnClickListener(
            SubmitProofClickListener(
                3, this
            )
        )
        findViewById<ImageView>(R.id.documentImageview).setOnClickListener(
            SubmitProofClickListener(
                4, this
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds only if a bind happened and the service has not disconnected since.
        if (isServiceBound)
            unbindService(serviceConnection)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The home arrow closes the screen.
        if (id == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Empty or missing ids end the screen with a toast.
        if (TextUtils.isEmpty(jobId) || TextUtils.isEmpty(jobOwnerId)) {
            AppUtils.showToast(
                applicationContext,
                "Something went wrong. Try again!"
            )
            finish()
        } else {
            // Without a network no request is sent and no message is shown. Otherwise the progress
            // bar appears and the job details for jobId are requested as the current user (the
            // "userid" preference, or "" if absent), with ProofJobDetailCallback handling the
            // reply.
            if (AppUtils.isNetworkAvailable(this)) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                var apiClient = ApiClient.createForServer(2)
                var apiService = apiClient.getApiService();
                apiService.getJobDetailsComplete(
                    jobId!!,
                    prefs.prefs.getString("userid", ""), ""
                )
                    .enqueue(
                        ProofJobDetailCallback(
                            this
                        )
                    )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request 101 is handled; on a grant it resumes whatever action was waiting in
        // pendingPermissionAction.
        if (requestCode == 101) {
            if (PermissionUtils.allGranted(grantResults)) {
                when (pendingPermissionAction) {
                    1 -> {
                        openImagePicker()
                    }
                    2 -> {
                        showSourceDialog()
                    }
                    3 -> {
                        openDocumentPicker()
                    }
                }

            } else {
                // If any permission is denied, the pending action stays stored and is not run.
                Toast.makeText(
                    applicationContext,
                    "Permission Denied, Cannot Open the form without requested permissions",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        broadcastReceiver = UploadResultReceiver(this)
        // Broadcasts sent while the activity is stopped are not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, IntentFilter("message"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }

    /**
     * Counts entries whose text contains one of the listed extensions against a shared limit of
     * five. Worked example: with 2 counted, allowedLimit is 3, so the picker must return exactly 3
     * images; with 5 or more, only a toast is shown.
     */
    fun openImagePicker() {
        var totalImage = 0;
        for (input in selectedAssets) {
            if (input.isNotEmpty() && input.lowercase().contains(".png") ||
                input.lowercase().contains(".jpg") ||
                input.lowercase().contains(".jpeg") ||
                input.contains(".doc") ||
                input.contains(".docx") ||
                input.contains(".pdf") ||
                input.contains(".txt") ||
                input.contains(".xls") ||
                input.contains(".xlsx") ||
                input.contains(".ppt") ||
                input.contains(".pptx") || input.contains(".log") ||
                input.contains(".csv")

            )
                totalImage++
        }
        if (totalImage >= 5)
            AppUtils.showToast(applicationContext, R.string.total_pic_doc_limit)
        else {
            var allowedLimit = 5 - totalImage;
            if (allowedLimit <= 0)
                allowedLimit = 1;
            // Multi-select is on; limit and minimum are both allowedLimit. The batch comes back
            // through onActivityResult under PICKER.
            val config = ImagePicker(this, null, null)
                .imageLoader(ImageLoader())
                .defaultMultiMode(true)
                .limit(allowedLimit)
                .allTitle("All")
                .allDone("All Done")
                .folderTitle("Albums")
                .emptyMessage("Please select images!")
                .minimum(if (allowedLimit <= 0) 3 else allowedLimit)
                .drawableNavigateBack(ContextCompat.getDrawable(this, R.drawable.ic_back))
            config.setToolbarColor(getColor(R.color.colorPrimaryDark), getColor(R.color.colorPrimaryDark), true)
            config.toolbarTextTintColor(getColor(android.R.color.white))
            config.start()
        }
    }

    /**
     * Only one video is allowed, so any .mp4 entry blocks the dialog. Otherwise the dialog lists
     * "Camera" at position 0 and "File Gallery" at position 1, and taps go to
     * SubmitProofDialogClickListener together with the adapter and the value 1.
     */
    fun showSourceDialog() {
        var totalVideo = 0
        for (input in selectedAssets) {
            if (input.isNotEmpty() && (input.contains(".mp4")))
                totalVideo++
        }
        if (totalVideo > 0) {
            AppUtils.showToast(applicationContext, R.string.allow_video)
        } else {
            val arrayAdapter =
                ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
            arrayAdapter.add("Camera")
            arrayAdapter.add("File Gallery")

            val builderSingle =
                AlertDialog.Builder(this)
            builderSingle.setAdapter(
                arrayAdapter,
                SubmitProofDialogClickListener(
                    this,
                    arrayAdapter,
                    1
                )
            )
            builderSingle.show()
        }
    }

    /**
     * Dismisses and clears the dialog only while it is showing; after that, the next
     * showProgressDialog builds and shows a new one.
     */
    fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
            progressDialog = null;
        }
    }

    /**
     * With isAbsolute set the bar jumps to the value; otherwise the value is added to the current
     * one. Calls made before the dialog is showing are dropped.
     */
    fun updateProgress(progress: Int, isAbsolute: Boolean) {
        if (progressDialog != null && progressDialog!!.isShowing) {
            if (isAbsolute)
                progressDialog!!.setProgress(progress);
            else
                progressDialog!!.incrementProgressBy(progress)
        }
    }

    /**
     * If the resolver gives no cursor, the Uri's own path is returned. Otherwise the DATA column
     * of the first row is read, and the cursor is closed before returning.
     */
    fun getPathFromUri(contentUri: Uri) : String {
        val cursor = contentResolver.query(contentUri, null, null, null, null)
        if (cursor == null) {
            return contentUri.path.toString();
        } else {
            cursor.moveToFirst()
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            val result = cursor.getString(idx)
            cursor.close()
            return result
        }
    }

    /**
     * The request codes are shared by the startActivityForResult calls and onActivityResult;
     * onActivityResult treats PICKER as an image batch result.
     */
    companion object {
        @JvmField val TAG = SubmitProofActivity::class.java.simpleName
        var PICK_VIDEO_REQUEST = 1
        var CAPTURE_VIDEO_REQUEST = 2
        var PICK_DOCUMENT_REQUEST = 3
        private val PICKER = 27

        /**
         * The same routine the dialog's Cancel button ends with.
         */
        fun onCancelClicked(activity: SubmitProofActivity) {
            activity.dismissProgressDialog()
        }

        @JvmStatic fun pickVideoFromGallery(activity: SubmitProofActivity) {
            //pick video from gallery
            val i = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            // The chosen video comes back under PICK_VIDEO_REQUEST.
            activity.startActivityForResult(i, PICK_VIDEO_REQUEST)
        }

        @JvmStatic fun captureVideo(activity: SubmitProofActivity) {
            //capture video from camera
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            // Does nothing when no app can handle video capture.
            if (intent.resolveActivity(activity.packageManager) != null) {
                // The 60-second limit matches the duration check in onActivityResult. For
                // EXTRA_VIDEO_QUALITY, 0 requests low quality.
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                // 256 × 1,024,000 = 262,144,000 bytes, the same limit applied to compressed
                // videos.
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 256 * 1024000L);// Limit the size to 250MB
                activity.startActivityForResult(intent, CAPTURE_VIDEO_REQUEST)
            }
        }

        /**
         * With a network and a known jobsDetail, shows the progress bar and calls acknowledgeDefer
         * for that job's id, passing the api service on to CancelTaskCallback. With no jobsDetail,
         * nothing happens; with no network, a toast is shown.
         */
        @JvmStatic fun refreshJobDetail(activity: SubmitProofActivity) {
            if (AppUtils.isNetworkAvailable(activity)) {
                val apiClient = ApiClient.createForServer(2)
                val apiService = apiClient.getApiService()
                if (activity.jobsDetail != null) {

                    activity.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE


                    apiService.acknowledgeDefer(activity.jobsDetail!!.id)
                        .enqueue(
                            CancelTaskCallback(
                                activity,
                                apiService
                            )
                        )
                }
            } else
                AppUtils.showToast(
                    activity.applicationContext,
                    "Internet connection is not available!"
                )
        }

        /**
         * Stores the details for refreshJobDetail and fills the cancellation title with the
         * poster's name, or with the formatted owner mobile when the name is empty. Null details
         * are ignored.
         */
        @JvmStatic fun showPosterCancelledMessage(activity: SubmitProofActivity, jobsDetail: JobsDetail?) {
            if (jobsDetail != null) {
                activity.jobsDetail = jobsDetail
                if (!TextUtils.isEmpty(jobsDetail.name))

                    activity.findViewById<TextView>(R.id.doerCancelTaskTitle).text =
                        activity.getString(R.string.poster_has_cancelled_task, jobsDetail.name)
                else
                    activity.findViewById<TextView>(R.id.doerCancelTaskTitle).text =
                        activity.getString(
                            R.string.poster_has_cancelled_task,
                            AppUtils.formatMobileNumber(jobsDetail.jobOwnerMobile)
                        )
            }

        }
    }

    /**
     * Uses the same counting rule and limit of five as openImagePicker, so images and documents
     * share one quota.
     */
    fun openDocumentPicker() {
        var totalDoc = 0;
        for (input in selectedAssets) {
            if (input.isNotEmpty() && input.lowercase().contains(".png") ||
                input.lowercase().contains(".jpg") ||
                input.lowercase().contains(".jpeg") ||
                input.contains(".doc") ||
                input.contains(".docx") ||
                input.contains(".pdf") ||
                input.contains(".txt") ||
                input.contains(".xls") ||
                input.contains(".xlsx") ||
                input.contains(".ppt") ||
                input.contains(".pptx") || input.contains(".log") ||
                input.contains(".csv")
            )
                totalDoc++
        }
        if (totalDoc >= 5)
            AppUtils.showToast(applicationContext, R.string.total_pic_doc_limit)
        else {
            var intent = Intent()
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.setType("*/*")
            intent.putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf(
                    "application/pdf",
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.ms-powerpoint",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "text/*",
                    "text/plain"
                )
            )
            // The chosen document comes back under PICK_DOCUMENT_REQUEST.
            startActivityForResult(intent, PICK_DOCUMENT_REQUEST)
        }
    }
}
