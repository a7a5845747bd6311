// Stand-in for play-services-location 17.0.0: the real classes ask Google Play services, which Robolectric
// (this app's host) does not have; there no location, and no failure, ever arrives. The stand-in classes
// (FusedLocationProviderClient, SettingsClient, LocationServices, LocationRequest, LocationSettingsRequest,
// LocationSettingsResponse, LocationCallback, LocationResult) hand on to android.location.LocationManager.
// This one: the fastest interval is the minimum time between the LocationManager's updates; the interval
// and the priority change nothing there.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    private long fastestInterval = 600000L;

    public LocationRequest() {
    }

    /**
     * Neither the interval nor the priority passed to setPriority is stored or checked here; the
     * real LocationRequest keeps both and returns them from getInterval and getPriority.
     */
    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
