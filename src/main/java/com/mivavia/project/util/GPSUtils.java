/*
 * Gives the device location to one listener at a time. getLngAndLat picks an enabled provider,
 * answers the last known fix at once, then subscribes the shared locationListener, which forwards
 * each later fix to whichever listener was stored last. The single instance keeps the application
 * context's LocationManager, so it does not hold an Activity. removeListener ends the updates and
 * drops the listener; until it is called, updates keep arriving.
 */
package com.mivavia.project.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;

/**
 * The device's location through LocationManager. Callers check the location permission first.
 */
@SuppressLint("MissingPermission")
public class GPSUtils {
    private static GPSUtils instance;
    private final LocationManager locationManager;
    /**
     * Each getLngAndLat call replaces this, so only the latest caller receives changes.
     */
    private OnLocationResultListener mOnLocationListener;

    public interface OnLocationResultListener {
        void onLocationResult(Location location);

        void OnLocationChange(Location location);
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mOnLocationListener != null) {
                mOnLocationListener.OnLocationChange(location);
            }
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
    };

    private GPSUtils(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized GPSUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GPSUtils(context);
        }
        return instance;
    }

    /**
     * Answers the last known location at once (null when there is none or no provider is on),
     * then each change.
     */
    public void getLngAndLat(OnLocationResultListener listener) {
        mOnLocationListener = listener;
        String provider = provider();
        if (provider == null) {
            listener.onLocationResult(null);
            return;
        }
        listener.onLocationResult(locationManager.getLastKnownLocation(provider));
        // Uses a 2000 ms minimum time and 1 m minimum distance. This overload delivers on the
        // calling thread's Looper, so call it from a thread that has one, such as the main thread.
        locationManager.requestLocationUpdates(provider, 2000, 1, locationListener);
    }

    public void removeListener() {
        locationManager.removeUpdates(locationListener);
        mOnLocationListener = null;
    }

    private String provider() {
        List<String> providers = locationManager.getProviders(true);
        // getProviders(true) lists only enabled providers, so GPS wins when both are on, and an
        // off GPS falls through to network.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }
}
