/*
 * Stand-in for the Google Maps callback that hands over the map of a MapView.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
