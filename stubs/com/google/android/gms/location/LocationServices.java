// Stand-in for play-services-location 17.0.0: the real classes ask Google Play services, which Robolectric
// (this app's host) does not have; there no location, and no failure, ever arrives. The stand-in classes
// (FusedLocationProviderClient, SettingsClient, LocationServices, LocationRequest, LocationSettingsRequest,
// LocationSettingsResponse, LocationCallback, LocationResult) hand on to android.location.LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
