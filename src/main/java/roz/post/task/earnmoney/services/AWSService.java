/*
 * Uploads one local file per start intent to Amazon S3 and reports on it through a progress
 * notification, a listener field and an in-process broadcast. onHandleIntent takes the path from
 * the first of four extras that is present, builds an object key from a fresh UUID and an
 * extension, posts the starting notification, and then calls uploadFile. uploadFile builds a
 * Cognito-backed S3 client and a TransferUtility, starts a public-read upload under the "thumb/"
 * prefix, and attaches a listener. That listener updates notification 10011, calls
 * progressCallback, and broadcasts a URL when the transfer completes. Bound clients reach the
 * instance through LocalBinder to set progressCallback or to call cancelUpload.
 */
package roz.post.task.earnmoney.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.Objects;
import java.util.UUID;

import roz.post.task.earnmoney.R;

/**
 * Each start intent runs on one worker thread, one after another. The fields hold only the latest
 * upload, which cancelUpload stops; each upload reports its own URL and path when it completes.
 */
public class AWSService extends IntentService {
    /**
     * Returned from onBind so that a bound client can call LocalBinder.getService and reach this
     * instance.
     */
    public final IBinder binder = new LocalBinder();
    public UUID uploadId;
    public TransferUtility transferUtility;
    /**
     * Stays -1 until uploadFile has started a transfer; cancelUpload passes it to
     * TransferUtility.cancel.
     */
    public int transferId = -1;
    public String objectKey;
    public String localFilePath;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public int progressPercent = 0;

    public AWSService() {
        super("AWSService");
        // Replaced by onHandleIntent for every intent, so this value is only seen before the first
        // intent arrives.
        uploadId = UUID.randomUUID();
    }

    public void uploadFile(final Uri uri, boolean isVideo) {
        ObjectMetadata objectMetadata = new ObjectMetadata();
        // Cache-Control max-age is in seconds; 31556940 / 86400 ≈ 365.24, or about one year.
        objectMetadata.setCacheControl("max-age=31556940");
        AWSConfiguration awsConfiguration = new AWSConfiguration(getApplicationContext());
        AmazonS3Client s3 = new AmazonS3Client(new CognitoCachingCredentialsProvider(
                getApplicationContext(),
                awsConfiguration));
        // The region is fixed to AP_SOUTH_1 whatever the configuration file says.
        s3.setRegion(RegionUtils.getRegion(Regions.AP_SOUTH_1.getName()));
        // Rebuilt on every call and replacing the previous reference, so cancelUpload can only
        // reach the newest TransferUtility.
        this.transferUtility =
                TransferUtility.builder()
                        .context(getApplicationContext().getApplicationContext())
                        .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                        .s3Client(s3)
                        .defaultBucket("your-bucket-name")
                        .build();

        // Listener callbacks can arrive after a later intent has overwritten objectKey and
        // localFilePath, so the listener reads these captured copies instead.
        final String uploadedKey = objectKey;
        final String uploadedPath = localFilePath;
        try {
            // The S3 key is "thumb/" plus objectKey, for example "thumb/<uuid>.jpg";
            // requireNonNull throws if the Uri has no path, and the catch below swallows that.
            TransferObserver transferObserver = transferUtility.upload("thumb/" + objectKey, new File(Objects.requireNonNull(uri.getPath())), objectMetadata, CannedAccessControlList.PublicRead);
            transferId = transferObserver.getId();
            transferObserver.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Only COMPLETED triggers the broadcast; other states, including CANCELED and
                    // FAILED, are ignored here.
                    if (TransferState.COMPLETED == state) {
                       sendLastSendFileMsg(app.network.ApiClient.server("https://uploads.example/")+uploadedKey, uploadedPath);
                        // cancelAll removes the progress notification along with every other
                        // notification this app has posted.
                        notificationManager.cancelAll();
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    if (transferObserver.getState() == TransferState.CANCELED) return; // a report queued before cancelUpload
                    // For example, 512000 of 2048000 bytes gives 0.25 × 100 = 25. With bytesTotal
                    // 0, float division yields NaN (cast to 0) or Infinity (cast to
                    // Integer.MAX_VALUE).
                    int percent = (int) (((float) bytesCurrent / (float) bytesTotal) * 100);
                    progressPercent = percent;
                    Log.d("YourActivity", "ID:" + id + " bytesCurrent: " + bytesCurrent
                            + " bytesTotal: " + bytesTotal + " " + percent + "%");

                    // progress maximum, current value and indeterminate flag
                    notificationBuilder.setProgress(100, progressPercent, false);
                    // It reuses id 10011, so it replaces the "Uploading.." notification rather
                    // than adding a new one.
                    notificationManager.notify(10011, notificationBuilder.build());


                    // progressCallback is only ever assigned from outside, through the binder, and
                    // this call needs it to be non-null.
                    progressCallback.onProgress(percent, isVideo);
                }

                @Override
                public void onError(int id, Exception ex) {
                    Log.d("sds", "onError: ");
                    // Handle errors
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Error on upload"+ex.getMessage(), Toast.LENGTH_SHORT).show();                    }
                    });

                }
            });

            // This check only logs; nothing retries the transfer.
            if (TransferState.COMPLETED != transferObserver.getState()) {
                if (transferObserver.getState() == TransferState.FAILED) {
                    Log.d("dffdf", "Retrying photo upload for ");
                }
            }

            Log.d("YourActivity", "Bytes Transferrred: " + transferObserver.getBytesTransferred());
            Log.d("YourActivity", "Bytes Total: " + transferObserver.getBytesTotal());
        } catch (Exception e) {
            // Handle errors
            e.printStackTrace();
        }
    }

    /**
     * Sends a "message" action through LocalBroadcastManager, so only receivers in this process
     * see it; "success" carries the URL and "localFilePath" the source path.
     */
    private void sendLastSendFileMsg(String fileUrl, String sourcePath) {
        Intent intent = new Intent("message");
        intent.putExtra("success", fileUrl);
        intent.putExtra("localFilePath", sourcePath);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Each intent gets a new UUID, so every upload has its own object key.
        uploadId = UUID.randomUUID();
        localFilePath = intent.getStringExtra("imagePath");
        if (!TextUtils.isEmpty(localFilePath)) {
            // The test uses contains on the lowercased path: "a.JPG" gives ".jpg", "a.jpeg" gives
            // ".jpeg" (because ".jpe" is not ".jpg"), and any other image path gives ".png".
            if (localFilePath.toLowerCase().contains(".jpg")) {
                objectKey = uploadId + ".jpg";
            } else if (localFilePath.toLowerCase().contains(".jpeg")) {
                objectKey = uploadId + ".jpeg";
            } else {
                objectKey = uploadId + ".png";
            }
        } else {
            // An empty but non-null imagePath also ends up here and, not being null, skips the
            // other extras below.
            objectKey = uploadId + ".png";
        }

        // Each fallback runs only while the path is still null, so imagePath wins over videoPath,
        // which wins over musicPath and then documentPath.
        if (localFilePath == null) {
            localFilePath = intent.getStringExtra("videoPath");
            objectKey = uploadId + ".mp4";
        }

        if (localFilePath == null) {
            localFilePath = intent.getStringExtra("musicPath");
            objectKey = uploadId + ".mp3";
        }

        if (localFilePath == null) {
            localFilePath = intent.getStringExtra("documentPath");
            // The text after the last dot becomes the extension; with no dot, lastIndexOf returns
            // -1 and the whole path is used. This line needs documentPath to be present when the
            // other three extras are missing.
            String ext = localFilePath.substring(localFilePath.lastIndexOf(".") + 1, localFilePath.length());
            objectKey = uploadId + "." + ext;
        }

        Uri uri = Uri.fromFile(new File(localFilePath));
        notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O onward; creating "channel-01" again on later intents
        // keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Upload Notification",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "channel-01");
        notificationBuilder.setSmallIcon(R.drawable.logo_icon);
        notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        notificationBuilder.setContentTitle("Post uploading");
        notificationBuilder.setContentText("Uploading..");
        // A maximum of 0 with indeterminate false shows no bar until the first progress report.
        notificationBuilder.setProgress(0, 0, false);
        notificationManager.notify(10011, notificationBuilder.build());

        // The video flag comes from the key, so a documentPath ending in ".mp4" is also reported
        // as video.
        if (objectKey.contains(".mp4")) {
            uploadFile(uri, true);
        } else {
            uploadFile(uri, false);
        }
    }

    /**
     * Does nothing before uploadFile has run, while transferUtility is still null.
     */
    public void cancelUpload() {
        if (transferUtility == null) {
            return;
        }
        // Cancels only the transfer recorded last, in transferId.
        transferUtility.cancel(transferId);
        notificationManager.cancelAll();
    }

    public class LocalBinder extends Binder {
        public AWSService getService() {
            return AWSService.this;
        }
    }

    /**
     * Receives the percent computed in onProgressChanged and whether the key contained ".mp4".
     */
    public interface UploadProgressListener {
        void onProgress(int percentage, boolean video);
    }

    /**
     * Called from the transfer listener on every progress report and set by a bound client.
     */
    public UploadProgressListener progressCallback;
}
