/*
 * Checks, under Robolectric, that a push message handed straight to FireBaseMessagingService
 * becomes a shown notification. The notification must carry the message's title and body, sit on a
 * high-importance channel, and start MainActivity when tapped. The message is built from a raw
 * Bundle and passed to onMessageReceived. The result is then read back from the shadow
 * NotificationManager and from the application's queue of started activities.
 */
package roz.post.task.earnmoney.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import roz.post.task.earnmoney.BackendTest;
import roz.post.task.earnmoney.view.MainActivity;

public class FireBaseMessagingServiceTest extends BackendTest {

    @Test
    public void aPushMessageIsNotifiedOnItsChannelAndTappingItOpensMain() throws Exception {
        Bundle message = new Bundle();
        message.putString("from", "000000000000");
        // The gcm.n.title and gcm.n.body entries are what the assertions below expect to see as
        // the notification's title and text.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "You are hired");
        message.putString("gcm.n.body", "Ravi hired you for Paint the gate");
        // Robolectric builds the service and runs its create step first, so anything set up there
        // exists before the message is delivered.
        FireBaseMessagingService service = Robolectric.buildService(FireBaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification; if the service posted none, get(0) throws and the
        // test fails there.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("You are hired", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ravi hired you for Paint the gate", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("my_channel_01", shown.getChannelId());
        // Importance is read from the channel that the manager holds under the same id the
        // notification uses.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("my_channel_01").getImportance());

        // Firing the tap's PendingIntent makes Robolectric record the activity start on the
        // application, which getNextStartedActivity then pops.
        shown.contentIntent.send();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
