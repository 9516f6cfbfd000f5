/*
 * Keeps the last known latitude and longitude for the shared instance. start gets the location
 * service and seeds the coordinates from the GPS provider's last fix. requestUpdates then asks the
 * network provider for fixes, which arrive in onLocationChanged, and stopUpdates ends them. start
 * must run first, because it is the only place that sets the location manager.
 */
package com.nd.hy.android.error.log.monitor;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationTracker implements LocationListener {

    private static LocationTracker instance;

    public static LocationTracker getInstance() {
        if (instance == null) {
            instance = new LocationTracker();
        }
        return instance;
    }

    /**
     * Both stay 0 until a fix is known, so getCoordinates then returns "0.0,0.0".
     */
    private double latitude = 0;
    private double longitude = 0;
    private LocationManager locationManager;

    private LocationTracker() {}


    public void start(Activity context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public void requestUpdates() {
        // Asks for updates at most once every 60000 ms (one minute), with a minimum distance of 0,
        // so the size of a move never holds back an update.
        locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                60000, 0, this);
    }

    public void stopUpdates() {
        try {
            // Any exception from removing the listener is printed and swallowed.
            locationManager.removeUpdates(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCoordinates() {
        return String.valueOf(latitude) + "," + String.valueOf(longitude);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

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
