/*
 * Stand-in for Google Play services' LocationCallback: receives the fixes that
 * FusedLocationProviderClient.requestLocationUpdates delivers.
 */
package com.google.android.gms.location;

import android.location.LocationListener;

public abstract class LocationCallback {
    /** The listener that FusedLocationProviderClient registered for this callback, if any. */
    LocationListener listener;

    public void onLocationResult(LocationResult locationResult) {
    }

    public void onLocationAvailability(LocationAvailability locationAvailability) {
    }
}
