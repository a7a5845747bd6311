/*
 * Gets the device's location from Google Play services and stores it as a "latitude,longitude"
 * string under two preference keys. The constructor keeps the host activity and the preferences in
 * static fields and builds a one-shot update callback. startLocationUpdates then reads the last
 * known location and also checks the location settings. When the settings check succeeds, it
 * registers for high-accuracy updates. When resolution is required, it either registers anyway
 * (GPS was on) or shows the settings dialog. Fixes from both paths go through saveLocation and,
 * for a LocationActivity host, goToMain. Because every field is static, a newly constructed
 * tracker replaces what earlier ones set.
 */
package app.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;



import app.image.compress.PrefsManager;

import java.util.ArrayList;

import roz.post.task.earnmoney.model.Login;
import roz.post.task.earnmoney.view.LocationActivity;

/**
 * Construct this before calling startLocationUpdates or saveLocation, since both read the static
 * activity, preferences and callback that the constructor assigns.
 */
public class LocationTracker implements LocationListener {
    /**
     * Static so that the static saveLocation and the anonymous listeners can reach the host; each
     * new tracker overwrites it.
     */
    public static Activity activity;
    public static PrefsManager prefs;

    public LocationTracker(Activity hostActivity){

        activity = hostActivity;
        prefs = PrefsManager.getInstance(hostActivity.getApplicationContext());

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A result may hold several fixes; getLastLocation picks the newest of them.
                currentLocation = locationResult.getLastLocation();

                // saveLocation needs prefs to be set already, which the lines above in this
                // constructor ensure.
                saveLocation(String.valueOf(currentLocation.getLatitude()), String.valueOf(currentLocation.getLongitude()));
                if (activity instanceof LocationActivity) ((LocationActivity) activity).goToMain();

                // unregister this callback so that only one update is handled
                // Posts the removal of this callback after its first result, so later fixes never
                // reach it.
                // the result of the removal is ignored
                fusedLocationClient.removeLocationUpdates(locationCallback).addOnCompleteListener(activity, new NoOpTaskListener(LocationTracker.this));
            }
        };

        // check whether GPS is enabled
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Stored for the settings-failure listener, which uses it to choose between
            // registering directly and showing the dialog. Any exception counts as GPS off.
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            gpsEnabled = false;
        }


    }

    public static void saveLocation(String latitude, String longitude)
    {
        // For example, "12.5" and "-3.25" give "12.5,-3.25".
        String location = latitude + "," + longitude;
        // The same string is written under both keys, each through its own edit.
        prefs.prefs.edit().putString("user_location", location).apply();
        prefs.prefs.edit().putString("roz_user_location", location).apply();
        // Runs on every save, after both keys have been written.
        Login.getAddressFromGoogleApi(activity);
    }
    public void requestLocationPermission() {

        // Only fine location counts here; when it is already granted, nothing is requested.
        if (hasLocationPermission()) {
            // We already have permission, so handle as we normally would
        } else {
            // Request location permission
            String[] collection = new String[1];
            collection[0] = Manifest.permission.ACCESS_FINE_LOCATION;
            // The user's answer comes back to the activity's onRequestPermissionsResult with
            // request code 123.
            ActivityCompat.requestPermissions(activity, collection, REQUEST_LOCATION_PERMISSION);
        }
    }

    public void startLocationUpdates() {

        // A separate client, used only for the one-off last-location read.
        lastLocationClient = LocationServices.getFusedLocationProviderClient(activity);

        int mLocationPermissionGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int mLocationPermissionGrantedCrs = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);

        // Either fine or coarse permission is enough here. With neither, the last-location read is
        // skipped but the settings check below still runs.
        if (mLocationPermissionGranted == PackageManager.PERMISSION_GRANTED || mLocationPermissionGrantedCrs == PackageManager.PERMISSION_GRANTED) {

            // read the last known location
            Task lastLocationTask = lastLocationClient.getLastLocation();
            lastLocationTask.addOnSuccessListener(activity, new OnSuccessListener() {
                @Override
                public void onSuccess(Object obj) {
                    Location loc = (Location) obj;
                    // The result is null when the device has no cached fix; then only the update
                    // callback can supply a location.
                    if (loc != null) {
                        lastKnownLocation = loc;

                        saveLocation(String.valueOf(lastKnownLocation.getLatitude()), String.valueOf(lastKnownLocation.getLongitude()));
                        if (activity instanceof LocationActivity) ((LocationActivity) activity).goToMain();

                        Log.d("location sent--", "last location found");
                    }
                }
            });
        }

        // check whether GPS is enabled
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Read again here so that the failure listener sees the GPS state as of this call, not
            // as of construction.
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            gpsEnabled = false;
        }

        // A new client on each call; the callback removes itself from whichever client this static
        // field holds at that moment.
        fusedLocationClient = new FusedLocationProviderClient(activity);

        settingsClient = new SettingsClient(activity);

        locationRequest = new LocationRequest();
        // update interval of 30 minutes
        locationRequest.setInterval(1800000L);
        // 1800000 ms is 30 minutes. Unless the fastest interval was set explicitly, it follows as
        // a sixth of this, 300000 ms, but it is overridden just below.
        // fastest interval, wait just half second
        locationRequest.setFastestInterval(500L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY); // choose more accurate one
        // The settings check is built from this request, so high-accuracy priority decides what
        // the check demands.
        locationSettingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true).build();

        // check the location settings against the request
        Task settingsTask = settingsClient.checkLocationSettings(locationSettingsRequest);
        settingsTask.addOnSuccessListener(activity, new OnSuccessListener() {
            @Override
            @SuppressLint({"MissingPermission"})
            public void onSuccess(Object obj) {
                Log.i("PhoneAuthActivity", "All location settings are satisfied.");

                // register the callback for location updates
                // Success listeners attached with an activity run on the main thread, so this is
                // normally the main looper. Updates are delivered there.
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            }
        });
        settingsTask.addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(Exception exc) {
                int statusCode = ((ApiException) exc).getStatusCode();
                // Only RESOLUTION_REQUIRED leads to any action. Status 8502 is logged as an error,
                // and every other code is silently ignored.
                if (statusCode != CommonStatusCodes.RESOLUTION_REQUIRED) {
                    if (statusCode == 8502) {
                        Log.e("PhoneAuthActivity", "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                    }
                } else {
                    Log.i("PhoneAuthActivity", "Location settings are not satisfied. Attempting to upgrade location settings ");
                    try {
                        // If GPS was on when last checked, no dialog is shown; updates are
                        // registered as on success, and GPS provides them.
                        if (gpsEnabled) {
                            Log.d("PhoneAuthActivity", "onFailure: ");
                            // Registers exactly as the success path does, without prompting the
                            // user.
                            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                            if (lastKnownLocation != null) {
                                Log.d("location sent--", "last location sent");
                            }
                        } else {
                            // show the dialog that lets the user change the location settings
                            try {
                                ResolvableApiException apiException = (ResolvableApiException) exc;
                                // The outcome arrives in the activity's onActivityResult with
                                // request code 1. Updates are not registered on this path.
                                apiException.startResolutionForResult(activity, 1);
                            } catch (IntentSender.SendIntentException unused) {
                                Log.i("PhoneAuthActivity", "PendingIntent unable to execute request.");
                            }
                        }
                    } catch (Exception ex) {
                        // Catches any other exception in this branch, for example a failed cast,
                        // and logs the same message.
                        Log.i("PhoneAuthActivity", "PendingIntent unable to execute request.");
                    }

                }
            }
        });
    }

    /**
     * Unlike startLocationUpdates, coarse permission alone makes this return false.
     */
    public boolean hasLocationPermission() {

        int mLocationPermissionGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);

        if (mLocationPermissionGranted == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    /**
     * In the code here, fixes arrive through locationCallback, not through this LocationListener
     * method.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Passed to requestPermissions so the activity can recognise the permission result.
     */
    static final int REQUEST_LOCATION_PERMISSION = 123;
    public static FusedLocationProviderClient fusedLocationClient;
    public static Location currentLocation;

    public static Location lastKnownLocation;
    public static FusedLocationProviderClient lastLocationClient;
    public static SettingsClient settingsClient;

    public static LocationRequest locationRequest;
    public static LocationSettingsRequest locationSettingsRequest;
    public static LocationCallback locationCallback;

    /**
     * Boxed, starting at false until the constructor or startLocationUpdates reads the provider
     * state.
     */
    public static Boolean gpsEnabled = false;


    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

}
