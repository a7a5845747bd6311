/*
 * Handles Firebase Cloud Messaging callbacks: it logs the instance ID token when the service is
 * constructed and whenever a new token arrives. Each incoming message that carries a notification
 * payload becomes a system notification that opens MainActivity. Messages with only a data payload
 * are logged and nothing else. On Android O and later, the "my_channel_01" channel is set up
 * before each notification is posted, and each notification gets a random id so that separate
 * messages are shown side by side.
 */
package roz.post.task.earnmoney.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;
import java.util.Random;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.view.MainActivity;

public class FireBaseMessagingService extends FirebaseMessagingService {

    public FireBaseMessagingService() {
        // The token is fetched asynchronously, and the listener runs on the main thread.
        Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.getInstance().getInstanceId();
        instanceIdTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // On failure the exception is logged and no token is read.
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }

                // Get new Instance ID token
                String newToken = Objects.requireNonNull(task.getResult()).getToken();
                // The token is only logged; it is not stored or sent anywhere.
                Log.d("accessed token ", newToken);
            }
        });
    }

    @Override
    public void onNewToken(String token) {
        // New tokens are only logged.
        Log.d("user token", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Sender and data are logged for every message, including messages that have no
        // notification payload.
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        Log.d(TAG, "Message data payload: " + remoteMessage.getData());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Only messages with a notification payload produce a notification.
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            String messageBody = remoteMessage.getNotification().getBody();
            String tittle = remoteMessage.getNotification().getTitle();
            NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);


            Random randomNotificationId = new Random();
            // nextInt(8999) returns 0..8998, so ids range from 1000 to 9998; an id that repeats
            // replaces the earlier notification.
            int randomOnlineNotificationNum = randomNotificationId.nextInt(9999 - 1000) + 1000;  // four digits
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP together with SINGLE_TOP brings back an existing MainActivity rather than
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent; FLAG_IMMUTABLE is added only from API 23, where it exists.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name2 = "Taskly";
                int importance2 = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", name2, importance2);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                CharSequence name = "Taskly";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // Android fixes a channel's sound, vibration and lights once the channel exists,
                // so later runs cannot change these settings.
                notificationChannel = new NotificationChannel("my_channel_01", name, importance);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.setVibrationPattern(new long[]{500, 500, 500, 500, 500});
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationChannel.setSound(notificationSound, audioAttributes);

                notificationManager.createNotificationChannel(notificationChannel);
            }

            // On versions before O the channel id is ignored, and the priority, sound and defaults
            // set on the builder take effect instead.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), "my_channel_01");
            mBuilder.setSmallIcon(R.drawable.logo_icon);

            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            mBuilder.setContentTitle(tittle);
            mBuilder.setContentText(messageBody);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setChannelId("my_channel_01");
            mBuilder.setSound(notificationSound);

            //notification color
            mBuilder.setColor(getResources().getColor(R.color.colorPrimary));
            // This replaces the PRIORITY_HIGH set above; on O and later the channel importance
            // governs instead.
            mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
            mBuilder.setAutoCancel(true);
            // This second setDefaults call replaces DEFAULT_ALL, so only the default vibration
            // remains.
            mBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);

            // Posted under the random id computed above.
            notificationManager.notify(randomOnlineNotificationNum, mBuilder.build());
        }
    }

    /**
     * Used as the log tag by every Log call in this class.
     */
    private static final String TAG = "ContentValues";
}
