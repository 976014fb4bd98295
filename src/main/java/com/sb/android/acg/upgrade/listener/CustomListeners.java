package com.sb.android.acg.upgrade.listener;

import android.location.Location;

/**
 * Callbacks shared by the screens and managers.
 */
public class CustomListeners {

    /**
     * Receives the device's current location, or onFailed when there is none.
     */
    public interface GetLocationListener {
        void onSuccess(Location location);

        void onFailed();
    }
}
