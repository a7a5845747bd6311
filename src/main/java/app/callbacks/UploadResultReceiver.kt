/*
 * Handles upload-result broadcasts for SubmitProofActivity. A returned URL is recorded in
 * selectedAssets, and a tile is built for it, with its preview and open action chosen by file
 * extension. The tile is then added to the horizontal asset list. When lastRequestCode is 27, the
 * receiver also works through the activity's selectedFiles queue: it copies the next file into an
 * app folder and starts and binds AWSService for it, so each received result advances the queue by
 * one.
 */
package app.callbacks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import common.util.AppUtils
import roz.post.task.earnmoney.R
import roz.post.task.earnmoney.services.AWSService
import roz.post.task.earnmoney.view.SubmitProofActivity
import java.io.File
import java.io.IOException

class UploadResultReceiver(private val activity: SubmitProofActivity) : BroadcastReceiver() {

    override fun onReceive(ctx: Context?, intent: Intent?) {

        // The "success" extra carries the uploaded URL, which drives type detection and
        // bookkeeping; "localFilePath" points at the device copy used for thumbnails and opening.
        val url = intent?.getStringExtra("success")
        val localPath = intent?.getStringExtra("localFilePath")
        Log.d("url", url.toString())
        url?.let {
            // The close button's listener removes this same URL string, which keeps selectedAssets
            // in step with the tiles shown.
            activity.selectedAssets.add(it)
            // The tile is inflated against the list for its layout params but not attached
            // (false), because it is added explicitly once its images and listeners are set.
            val itemView = LayoutInflater.from(activity).inflate(
                R.layout.asset_upload_layout, activity.findViewById<LinearLayout>(R.id.horizontalAssetList), false
            )
            (itemView as FrameLayout).run {
                val ivImageAsset = findViewById<ImageView>(R.id.image_asset)
                val ivVideoPlay = findViewById<ImageView>(R.id.videoPlay)
                val ivClose = findViewById<ImageView>(R.id.image_close)
                ivClose.setOnClickListener(RemoveAssetClickListener(activity, url, itemView))
                // Only the image check lowercases the URL, so "A.JPG" matches; the later checks
                // compare the URL as it is.
                if (it.toLowerCase().contains(".png") || it.toLowerCase().contains(".jpg") || it.toLowerCase().contains(
                        ".jpeg"
                    ) ) {
                    // The first argument is 0 for images here, and 1, 2 and 3 in the video, audio
                    // and document branches below.
                    ivImageAsset.setOnClickListener(ProofFileOpenListener(0,activity,localPath))
                }
                // Any URL without ".mp4" hides the play overlay, so the layout's default
                // visibility never shows through.
                if (it.contains(".mp4")) {
                    ivVideoPlay.visibility = View.VISIBLE
                    ivImageAsset.setOnClickListener(ProofFileOpenListener(1,activity,localPath))
                } else
                    ivVideoPlay.visibility = View.GONE

                // Every tile first gets a 100×100 thumbnail of the local file; the audio and
                // document branches then load a fixed icon into the same view over it.
                AppUtils.getImageLoader(activity).asDrawable().load(localPath).override(100, 100).into(ivImageAsset)
                if (it.contains(".mp3")) {
                    AppUtils.getImageLoader(activity).load(R.drawable.audio).override(100, 100).into(ivImageAsset)
                    ivImageAsset.setOnClickListener(ProofFileOpenListener(2,activity,localPath))
                }
                // Because contains is a substring test, ".docx", ".xlsx" and ".pptx" already match
                // their shorter forms.
                if (it.contains(".doc") || it.contains(".docx") || it.contains(".pdf") || it.contains(".txt") || it.contains(
                        ".xls"
                    ) || it.contains(".xlsx") || it.contains(".ppt") || it.contains(".pptx") || it.contains(".log") || it.contains(
                        ".csv"
                    ) ) {
                    AppUtils.getImageLoader(activity).load(R.drawable.doc).override(100, 100).into(ivImageAsset)
                    ivImageAsset.setOnClickListener(ProofFileOpenListener(3,activity,localPath))
                }
            }
            (activity.findViewById<LinearLayout>(R.id.horizontalAssetList)).addView(itemView)
            // After a successful upload the dialog is dismissed once the tile is added.
            activity.dismissProgressDialog()
        }
        // Without a URL (the upload failed) there is no tile to wait for.
        if (url == null) activity.dismissProgressDialog()

        // the picked images are uploaded one after another: drop the finished one and start the next
        if (activity.lastRequestCode == 27 && activity.selectedFiles.size > 0) {
            // Index 0 is the file whose upload just finished; after removal the new head is the
            // next one to send.
            activity.selectedFiles.removeAt(0)
            if (activity.selectedFiles.size > 0) {
                val pathOfImage = activity.selectedFiles[0].toString()
                // The copy goes to RozApp/Images under the external storage root, and both folders
                // are created if absent.
                val storageDir = File(Environment.getExternalStorageDirectory(), "RozApp")
                if (!storageDir.exists())
                    storageDir.mkdirs()
                val imagesDirPath = File(storageDir, "Images")
                if (!imagesDirPath.exists())
                    imagesDirPath.mkdirs()
                // Prefixing the current milliseconds keeps same-named picks apart, e.g. photo.jpg
                // becomes <millis>_photo.jpg.
                val file = File(imagesDirPath, (System.currentTimeMillis().toString() + "_" + File(pathOfImage).name))
                try {
                    // A failure here is only printed; the copy and upload still proceed.
                    file.createNewFile()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
                AppUtils.copyFile(activity,File(pathOfImage),file)
                // The service gets the copied path, not the picked one, under "imagePath", and is
                // both started and bound through the activity's serviceConnection.
                val serviceIntent = Intent(activity, AWSService::class.java)
                serviceIntent.putExtra("imagePath", file.path)
                activity.startService(serviceIntent)
                activity.bindService(serviceIntent, activity.serviceConnection, Context.BIND_AUTO_CREATE)
                activity.showProgressDialog(2)
            }
        }
    }
}
