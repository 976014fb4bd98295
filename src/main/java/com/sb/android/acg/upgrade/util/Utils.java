/*
 * Static helpers used by the screens: an online check that defers to NetworkManager, a short
 * toast, a great-circle distance in miles by the haversine formula, and a dialog that can open
 * this app's page in the system settings.
 */
package com.sb.android.acg.upgrade.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.sb.android.acg.upgrade.R;
import com.sb.android.acg.upgrade.manager.NetworkManager;

public class Utils {
    private static final double EARTH_RADIUS_MILES = 3958.8;

    public static boolean isOnline(Context context) {
        return NetworkManager.isNetworkAvailable(context);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Great-circle distance in miles between two points given in degrees.
     */
    public static double calculateDistanceBetweenGeoPoints(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        // This is the haversine term: the squared sine of half the latitude change, plus the
        // cosine-weighted squared sine of half the longitude change. For two points one degree
        // apart along a meridian, a = sin²(0.008727) ≈ 7.62e-5.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // The central angle 2·asin(√a) is multiplied by the radius; continuing the example, 2 ×
        // 3958.8 × 0.008727 ≈ 69.1 miles.
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
    }

    /**
     * Tells the user why a permission that will not be asked for again is needed, and offers the
     * app's settings page.
     */
    public static void ShowPermissionDialog(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI names this app, so the settings screen opens on its own
                        // details page; the cancel button has no listener and only dismisses the
                        // dialog.
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
