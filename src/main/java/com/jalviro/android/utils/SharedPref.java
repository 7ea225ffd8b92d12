package com.jalviro.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and credentials.
 */
public class SharedPref {

    private final SharedPreferences preferences;

    public SharedPref(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences("jalviro", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a key that was never stored.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background; getString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
