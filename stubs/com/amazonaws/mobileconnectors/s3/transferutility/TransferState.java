// Stand-in for the AWS SDK's TransferState (aws-android-sdk-s3): the states the stand-in upload goes
// through.
package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * No WAITING or PAUSED here.
 */
public enum TransferState {
    IN_PROGRESS,
    COMPLETED,
    CANCELED,
    FAILED
}
