/*
 * Reads a one-off device position from the platform location service, preferring the network
 * provider and falling back to GPS only when the network gave no fix. The constructor runs
 * getLocation, which fills the location, latitude and longitude fields, and the two getters return
 * them afterwards. Updates registered during the lookup are removed before getLocation returns,
 * and the listener callbacks do nothing.
 */
package com.galneren.admin.androidsdk.utils.mtrack;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.galneren.admin.androidsdk.utils.CommonUtils;

public class GPSTracker extends Service implements LocationListener {

    // flag for GPS status
    public boolean isGPSEnabled = false;
    // flag for network status
    boolean isNetworkEnabled = false;

    /**
     * Last fix read by getLocation. It stays null when neither provider had a cached location, and
     * then latitude and longitude keep their default 0.0.
     */
    Location location; // location
    double latitude; // latitude
    double longitude; // longitude

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60; // 1 minute

    // Declaring a Location Manager
    protected LocationManager locationManager;

    /**
     * Context used for the system service lookup and both permission checks. The Service's own
     * context is not consulted by this code.
     */
    private final Context mContext;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    public void getLocation() {
        Log.e("SDKM", "Brindle1");
        try {

            locationManager = (LocationManager) mContext
                    .getSystemService(LOCATION_SERVICE);

            // getting GPS status
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, nothing is registered or read, so the fields keep their
            // previous values (0.0 on the first run).
            if (!isGPSEnabled && !isNetworkEnabled) {
                // No network provider is enabled
                Log.e("No Network is available", "False");
            } else {
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        // Both fine and coarse permission must be granted. If either is missing,
                        // this branch reads nothing, location stays null and the GPS branch below
                        // gets its turn.
                        if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            locationManager.requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER,
                                    MIN_TIME_BW_UPDATES,
                                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                            // Only the provider's cached fix is read, and the platform may return
                            // null here even when the provider is enabled.
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
                // if GPS Enabled get lat/long using GPS Services
                if (isGPSEnabled) {
                    // GPS is only a fallback. A network fix at, say, 12.97, 77.59 leaves location
                    // non-null, so this whole block is skipped.
                    if (location == null) {

                        if (locationManager != null)
                            locationManager.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER,
                                    MIN_TIME_BW_UPDATES,
                                    MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    }
                }
            }
            // only the last known location is read: keep no updates running
            locationManager.removeUpdates(this);

        } catch (Exception e) {
            // Any exception raised during the lookup is printed and logged, and the fields keep
            // whatever values they already had.
            e.printStackTrace();
            CommonUtils.logError(e);
        }


    }

    /**
     * Function to get latitude
     */
    public double getLatitude() {
        // Prefers the stored Location over the cached double, so both getters agree with the last
        // fix. Without a fix they return 0.0 or the last value set.
        if (location != null) {
            latitude = location.getLatitude();
        }

        // return latitude
        return latitude;
    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }

        // return longitude
        return longitude;
    }



    /**
     * Left empty because positions are read only by getLocation, which removes its updates before
     * returning.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service offers no binding interface.
        return null;
    }
}
