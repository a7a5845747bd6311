// Stand-in for the AWS SDK's TransferUtility (aws-android-sdk-s3). S3 and Cognito can't be reached
// here, and the real SDK can't be pointed at a local server without changing the app, so upload(..)
// PUTs the file to the backend stand-in at System.getProperty("app.server") + "/upload/" + key, on a
// thread of its own. Progress and the final state (COMPLETED, FAILED with onError, or CANCELED)
// reach the observer's listener on the main thread; cancel(id) stops the upload.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Map<Integer, Upload> uploads = new ConcurrentHashMap<>();

    TransferUtility() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public TransferObserver upload(String key, File file, ObjectMetadata metadata, CannedAccessControlList cannedAcl) {
        // A missing file or a directory is not rejected here. It fails later, on the upload
        // thread, through onError and FAILED. The SDK's upload throws IllegalArgumentException at
        // once.
        Upload upload = new Upload(new TransferObserver(NEXT_ID.getAndIncrement(), file.length()),
                key, file, metadata, cannedAcl);
        uploads.put(upload.observer.getId(), upload);
        new Thread(upload, "TransferUtility-" + upload.observer.getId()).start();
        return upload.observer;
    }

    public boolean cancel(int id) {
        Upload upload = uploads.get(id);
        return upload != null && upload.cancel();
    }

    private class Upload implements Runnable {
        final TransferObserver observer;
        final String key;
        final File file;
        final ObjectMetadata metadata;
        final CannedAccessControlList cannedAcl;
        volatile HttpURLConnection connection;

        Upload(TransferObserver observer, String key, File file, ObjectMetadata metadata, CannedAccessControlList cannedAcl) {
            this.observer = observer;
            this.key = key;
            this.file = file;
            this.metadata = metadata;
            this.cannedAcl = cannedAcl;
        }

        boolean cancel() {
            if (!observer.finish(TransferState.CANCELED, null)) {
                return false;
            }
            HttpURLConnection open = connection;
            if (open != null) {
                open.disconnect();
            }
            return true;
        }

        @Override
        public void run() {
            try {
                long total = file.length();
                connection = (HttpURLConnection) new URL(System.getProperty("app.server") + "/upload/" + key).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(total);
                String type = URLConnection.guessContentTypeFromName(file.getName());
                connection.setRequestProperty("Content-Type", type != null ? type : "application/octet-stream");
                if (metadata != null && metadata.getCacheControl() != null) {
                    connection.setRequestProperty("Cache-Control", metadata.getCacheControl());
                }
                if (cannedAcl != null) {
                    connection.setRequestProperty("x-amz-acl", cannedAcl.toString());
                }
                byte[] buffer = new byte[16 * 1024];
                long sent = 0;
                int lastPercent = -1;
                try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (observer.getState() != TransferState.IN_PROGRESS) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        sent += n;
                        int percent = (int) (sent * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            observer.progress(sent);
                        }
                    }
                }
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("Upload of " + key + " answered HTTP " + code);
                }
                observer.finish(TransferState.COMPLETED, null);
            } catch (Exception e) {
                observer.finish(TransferState.FAILED, e);
            } finally {
                uploads.remove(observer.getId());
                HttpURLConnection open = connection;
                if (open != null) {
                    open.disconnect();
                }
            }
        }
    }

    /** Takes the settings of the real builder; the stand-in upload needs none of them. */
    public static class Builder {

        public Builder context(Context context) {
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration awsConfiguration) {
            return this;
        }

        public Builder s3Client(AmazonS3Client s3Client) {
            return this;
        }

        public Builder defaultBucket(String defaultBucket) {
            return this;
        }

        /**
         * Builds without checks, whereas the SDK's build() throws IllegalArgumentException when no
         * S3 client or no context was set.
         */
        public TransferUtility build() {
            return new TransferUtility();
        }
    }
}
