/*
 * Stand-in for Google Play services' LocationAvailability, named by LocationCallback.
 */
package com.google.android.gms.location;

public class LocationAvailability {
}
