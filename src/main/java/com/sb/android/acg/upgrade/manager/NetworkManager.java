/*
 * A static helper that asks the system ConnectivityManager for the active network and reports
 * whether that network is connected.
 */
package com.sb.android.acg.upgrade.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkManager {

    /**
     * True while the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // When there is no active network, the result is null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
