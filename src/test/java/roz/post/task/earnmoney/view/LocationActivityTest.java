/*
 * Checks LocationActivity when location permission is granted and its intent carries a job deep
 * link. Once the location manager reports a position, the screen stores it in preferences as
 * "latitude,longitude". It then starts MainActivity with the same deep-link extras and finishes.
 */
package roz.post.task.earnmoney.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.image.compress.PrefsManager;
import roz.post.task.earnmoney.BackendTest;

public class LocationActivityTest extends BackendTest {

    @Test
    public void storesTheDevicesLocationAndMovesOnToMainWithTheDeepLink() {
        // Permission is granted before the activity is built, so on creation it can listen for
        // locations rather than asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)
                .putExtra("deepLinkType", "job").putExtra("deepLinkRefJobId", "J1");
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(77.25);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation delivers only to listeners already registered with this manager, so the
        // activity must be listening by now.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);

        // The next screen starts only after the location has been handled, so the test peeks until
        // it appears without consuming it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("job", next.getStringExtra("deepLinkType"));
        assertEquals("J1", next.getStringExtra("deepLinkRefJobId"));
        // The doubles 12.5 and 77.25 are stored as "12.5,77.25", joined by a comma with no padding
        // to a fixed number of places.
        assertEquals("12.5,77.25", PrefsManager.getInstance(activity).prefs.getString("user_location", ""));
        assertTrue(activity.isFinishing());
    }
}
