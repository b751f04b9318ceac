/*
 * Reads and writes single strings in the app's default SharedPreferences; putString saves with
 * commit, which writes synchronously, so the value is already stored when the call returns.
 */
package com.app.common.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Strings kept in the application's default SharedPreferences (server message, default tile
 * intents).
 */
public class PrefUtils {
    private PrefUtils() {
    }

    public static String getString(Context context, String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}
