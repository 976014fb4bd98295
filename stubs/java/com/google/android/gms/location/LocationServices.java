/*
 * Stand-in for Google Play services location (not served by Maven Central): the entry point that
 * hands out the fused location and settings clients, both answering from Android's own
 * android.location.LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
