// Stand-in for play-services-location 17.0.0: the real classes ask Google Play services, which Robolectric
// (this app's host) does not have; there no location, and no failure, ever arrives. The stand-in classes
// (FusedLocationProviderClient, SettingsClient, LocationServices, LocationRequest, LocationSettingsRequest,
// LocationSettingsResponse, LocationCallback, LocationResult) hand on to android.location.LocationManager.
// This one: SettingsClient checks the providers, whatever the requests ask.
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static final class Builder {
        /**
         * The request is dropped here, unlike the real builder, which collects every added request
         * for the settings check.
         */
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean alwaysShow) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
