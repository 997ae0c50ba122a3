/*
 * Typed getters and setters over a single private preferences file, which every instance opens by
 * the same name.
 */
package com.fenvadex.gujarati_guess_cricketers_name;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. Unset values read as 0, false or "".
 */
public class SharedPreferenceManager {

    private SharedPreferences mPreferences;

    public SharedPreferenceManager(Context context) {
        mPreferences = context.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background,
        // reporting no failure.
        mPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * Version keys are plain int keys, so getVersion and getInt read the same value, and an unset
     * version is 0.
     */
    public int getVersion(String key) {
        return getInt(key);
    }

    public void setVersion(String key, int version) {
        setInt(key, version);
    }
}
