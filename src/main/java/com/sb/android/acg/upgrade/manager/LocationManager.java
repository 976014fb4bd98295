package com.sb.android.acg.upgrade.manager;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.sb.android.acg.upgrade.listener.CustomListeners;

/**
 * Reads the device's current location through the fused location client.
 */
public class LocationManager {
    private final Activity activity;
    private final FusedLocationProviderClient fusedLocationProviderClient;

    public LocationManager(Activity activity) {
        this.activity = activity;
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
    }

    /**
     * Hands the last known location to the listener, or calls onFailed when the device has none.
     */
    @SuppressWarnings("MissingPermission")
    public void getCurrentLocation(final CustomListeners.GetLocationListener listener) {
        fusedLocationProviderClient.getLastLocation().addOnSuccessListener(activity, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    listener.onSuccess(location);
                } else {
                    listener.onFailed();
                }
            }
        });
    }
}
