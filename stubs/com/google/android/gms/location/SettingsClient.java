// Stand-in for play-services-location 17.0.0: the real classes ask Google Play services, which Robolectric
// (this app's host) does not have; there no location, and no failure, ever arrives. The stand-in classes
// (FusedLocationProviderClient, SettingsClient, LocationServices, LocationRequest, LocationSettingsRequest,
// LocationSettingsResponse, LocationCallback, LocationResult) hand on to android.location.LocationManager.
// This one: the settings are met when the GPS or the network provider is on; otherwise the failure carries
// the system's location settings screen as its resolution.
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Activity activity;

    public SettingsClient(Activity activity) {
        this.activity = activity;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        // The real resolution is a dialog that returns RESULT_OK once the user turns location on.
        // The system settings screen used here sets no result, so a caller of
        // startResolutionForResult gets RESULT_CANCELED whatever the user does there.
        PendingIntent settings = PendingIntent.getActivity(activity, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(
                new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location is off", settings)));
    }
}
