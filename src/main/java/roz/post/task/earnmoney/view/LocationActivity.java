/*
 * Reads the deep-link extras, then either starts location updates or asks for permission; the
 * Allow button repeats that choice. A granted permission, or an OK from the settings prompt,
 * starts updates. A denial shows a toast and leaves the screen waiting for Allow. goToMain passes
 * the extras on once and finishes this screen.
 */
package roz.post.task.earnmoney.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.location.LocationTracker;
import roz.post.task.earnmoney.R;

/**
 * Gets the device's location before the main screen. LocationTracker stores it ("user_location")
 * and calls goToMain, which opens MainActivity with the deep-link extras this screen was given.
 */
public class LocationActivity extends AppCompatActivity {

    /**
     * Both deep-link fields are null when the starter gave no such extra, and they are passed on
     * unchanged.
     */
    public String deepLinkType;
    public String deepLinkRefJobId;
    public LocationTracker locationTracker;
    /**
     * The last known location and the first update may each call goToMain; only the first moves on.
     */
    private boolean movedOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        deepLinkType = getIntent().getStringExtra("deepLinkType");
        deepLinkRefJobId = getIntent().getStringExtra("deepLinkRefJobId");
        locationTracker = new LocationTracker(this);
        findViewById(R.id.btn_locationActivity_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestLocation();
            }
        });
        requestLocation();
    }

    /**
     * With permission granted, updates start at once. Otherwise only the permission dialog opens,
     * and onRequestPermissionsResult continues from there.
     */
    public void requestLocation() {
        if (locationTracker.hasLocationPermission()) {
            locationTracker.startLocationUpdates();
        } else {
            locationTracker.requestLocationPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 123 is LocationTracker's permission request.
        if (requestCode == 123) {
            // An empty grantResults array, which Android gives when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationTracker.startLocationUpdates();
            } else {
                Toast.makeText(this, R.string.location_required, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Request code 1 is the location-settings prompt LocationTracker opens when location is off.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            locationTracker.startLocationUpdates();
        }
    }

    public void goToMain() {
        // movedOn is set before startActivity, so a second call during the same frame also returns
        // here.
        if (movedOn) {
            return;
        }
        movedOn = true;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("deepLinkType", deepLinkType);
        intent.putExtra("deepLinkRefJobId", deepLinkRefJobId);
        startActivity(intent);
        // finish takes this screen off the back stack, so Back from MainActivity does not come
        // back to the location prompt.
        finish();
    }
}
