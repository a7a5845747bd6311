// Stand-in for the AWS SDK's TransferListener (aws-android-sdk-s3). As in the real SDK, its methods
// are called on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

public interface TransferListener {
    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
