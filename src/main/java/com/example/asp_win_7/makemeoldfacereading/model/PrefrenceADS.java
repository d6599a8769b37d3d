/*
 * Thin wrapper over one private SharedPreferences file that stores every value as a string.
 * Callers parse numbers themselves, such as the consumables count.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the ad network to show next, unlocked effects and consumables.
 */
public class PrefrenceADS {

    private final SharedPreferences preferences;

    public PrefrenceADS(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public String get_STRING(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void save_STRING(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get_STRING that
        // follows already sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
