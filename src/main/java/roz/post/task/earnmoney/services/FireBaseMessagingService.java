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

import h.i.a.i_2;

import i.g.a.c.k.c;
import i.g.a.c.k.e0;
import i.g.a.c.k.h_2;
import i.g.a.c.k.j_2;
import i.g.b.s.w;
import i.g.b.w.p_2;

import java.util.Objects;
import java.util.Random;

import roz.post.task.earnmoney.R;
import roz.post.task.earnmoney.view.MainActivity;

/**
 * Only messages carrying a notification payload produce a system notification; data-only messages
 * are just logged.
 */
public class FireBaseMessagingService extends FirebaseMessagingService {

    /**
     * Requests the instance token each time the service is created and only logs it. On failure it
     * logs the exception and returns.
     */
    public FireBaseMessagingService() {
        h_2<w> instanceIdTask = FirebaseInstanceId.i().c();
        ((e0<w>) instanceIdTask).a(j_2.a, new c<w>() {
            @Override
            public void a(h_2<w> task) {
                if (!task.d()) {
                    Log.w(TAG, "getInstanceId failed", task.a());
                    return;
                }

                // Get new Instance ID token
                String newToken = Objects.requireNonNull(task.b()).a();
                Log.d("accessed token ", newToken);
            }
        });
    }

    @Override
    public void a(String token) {
        Log.d("user token", token);
    }

    @Override
    public void a(p_2 remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.e.getString("from"));

        // Collect the data payload once, skipping reserved keys
        if (remoteMessage.f == null) {
            Bundle extras = remoteMessage.e;
            h.f.a<String, String> data = new h.f.a<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    String text = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        data.put(key, text);
                    }
                }
            }
            remoteMessage.f = data;
        }
        Log.d(TAG, "Message data payload: " + remoteMessage.f);

        // Check if message contains a notification payload.
        if (remoteMessage.q() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.q().b);
            String messageBody = remoteMessage.q().b;
            String tittle = remoteMessage.q().a;
            NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);


            Random randomNotificationId = new Random();
            // nextInt(8999) + 1000 yields 1000 to 9998, so each message usually gets its own
            // notification. A repeated id replaces the earlier one.
            int randomOnlineNotificationNum = randomNotificationId.nextInt(9999 - 1000) + 1000;  // four digits
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent. CLEAR_TOP with SINGLE_TOP reuses a running MainActivity rather than
            // stacking a new one.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name2 = "Taskly";
                int importance2 = 4;
                NotificationChannel mChannel2 = new NotificationChannel("my_channel_01", name2, importance2);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                CharSequence name = "Taskly";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                mChannel2 = new NotificationChannel("my_channel_01", name, importance);
                // The system applies lights, vibration and sound only when "my_channel_01" is
                // first created. Changing them later needs a new channel id.
                mChannel2.enableLights(true);
                mChannel2.enableVibration(true);
                mChannel2.setLightColor(Color.GREEN);
                mChannel2.setVibrationPattern(new long[]{500, 500, 500, 500, 500});
                mChannel2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mChannel2.setSound(notificationSound, audioAttributes);

                notificationManager.createNotificationChannel(mChannel2);
            }

            i_2 mBuilder = new i_2(getApplicationContext(), "my_channel_01");
            mBuilder.O.icon = R.drawable.logo_icon;

            mBuilder.a(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
            mBuilder.D = 1;
            mBuilder.l = 1;
            mBuilder.b(tittle);
            mBuilder.a(messageBody);
            mBuilder.f = pendingIntent;
            mBuilder.I = "my_channel_01";
            mBuilder.a(notificationSound);

            //notification color
            mBuilder.C = getResources().getColor(R.color.colorPrimary);
            mBuilder.l = 0;
            mBuilder.O.when = System.currentTimeMillis();
            mBuilder.a(-1);
            mBuilder.a(true);
            mBuilder.a(2);

            notificationManager.notify(randomOnlineNotificationNum, mBuilder.a());
        }
    }

    private static final String TAG = "ContentValues";
}
