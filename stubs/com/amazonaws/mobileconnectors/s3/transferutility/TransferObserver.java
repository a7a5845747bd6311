// Stand-in for the AWS SDK's TransferObserver (aws-android-sdk-s3): the state of one upload of the
// stand-in TransferUtility, reported to its listener on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

public class TransferObserver {
    private final int id;
    private volatile TransferListener transferListener;
    /**
     * Starts as IN_PROGRESS, and that state is never reported. The SDK's upload starts WAITING and
     * calls onStateChanged with IN_PROGRESS when it begins.
     */
    private volatile TransferState state = TransferState.IN_PROGRESS;
    private volatile long bytesTransferred;
    private volatile long bytesTotal;

    TransferObserver(int id, long bytesTotal) {
        this.id = id;
        this.bytesTotal = bytesTotal;
    }

    public int getId() {
        return id;
    }

    public void setTransferListener(TransferListener listener) {
        transferListener = listener;
    }

    public TransferState getState() {
        return state;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }

    public long getBytesTotal() {
        return bytesTotal;
    }

    void progress(final long current) {
        bytesTransferred = current;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TransferListener listener = transferListener;
                if (listener != null) {
                    listener.onProgressChanged(id, current, bytesTotal);
                }
            }
        });
    }

    /** Moves to a final state once; a later call (say FAILED after CANCELED) is ignored. */
    synchronized boolean finish(final TransferState newState, final Exception error) {
        if (state != TransferState.IN_PROGRESS) {
            return false;
        }
        state = newState;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TransferListener listener = transferListener;
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onError(id, error);
                }
                listener.onStateChanged(id, newState);
            }
        });
        return true;
    }
}
