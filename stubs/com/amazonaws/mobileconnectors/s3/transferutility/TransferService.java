// Stand-in for the AWS SDK's TransferService (aws-android-sdk-s3), which the app starts at launch.
// The real one watches the network to pause and resume transfers; the stand-in uploads run on their
// own threads, so the service has nothing to do.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TransferService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
