// Stand-in for play-services-location 17.0.0: the real classes ask Google Play services, which Robolectric
// (this app's host) does not have; there no location, and no failure, ever arrives. The stand-in classes
// (FusedLocationProviderClient, SettingsClient, LocationServices, LocationRequest, LocationSettingsRequest,
// LocationSettingsResponse, LocationCallback, LocationResult) hand on to android.location.LocationManager.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(locations);
    }

    /** The newest fix (the list's last), or null for an empty list. */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
