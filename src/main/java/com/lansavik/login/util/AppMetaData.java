/*
 * Reads values from this app's own manifest meta-data.
 */
package com.lansavik.login.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppMetaData {

    /**
     * Returns def when the meta-data is absent, when the key is missing, or when the package
     * lookup fails. The exception is printed, not thrown.
     */
    public static int getMetaDataInt(Context context, String key, int def) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null && bundle.containsKey(key)) {
                def = bundle.getInt(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return def;
    }

    /**
     * Returns true whatever the context.
     */
    public static boolean isAvailable(Context context) {
        return true;
    }
}
