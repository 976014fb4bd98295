/*
 * Reads and writes boolean and long values under keys the caller picks, in the private preferences
 * file "acg_preferences", opened through the application context. A key that was never saved reads
 * as false or 0.
 */
package com.sb.android.acg.upgrade.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SharedPreferenceManager {
    private final SharedPreferences preferences;

    private SharedPreferenceManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("acg_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferenceManager getInstance(Context context) {
        // Each call makes a new object, but all of them share one file, so a value saved through
        // one object is read back through any other.
        return new SharedPreferenceManager(context);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }
}
