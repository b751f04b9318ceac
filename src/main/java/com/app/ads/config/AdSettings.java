package com.app.ads.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad flags the init server hands out (task/InitTask): whether scores are checked and whether
 * ads are displayed. Kept in the "ad_settings" preferences.
 */
public class AdSettings {

    private static final String PREFS = "ad_settings";

    private AdSettings() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setCheckScore(Context context, boolean checkScore) {
        prefs(context).edit().putBoolean("check_score", checkScore).commit();
    }

    public static void setDisplay(Context context, boolean display) {
        prefs(context).edit().putBoolean("display", display).commit();
    }
}
