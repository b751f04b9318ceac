/*
 * One static call with no state: the package name becomes a package: URI that the details intent
 * opens.
 */
package com.lx.launcher.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Actions on an installed app from the app list's popup.
 */
public class AppActions {

    /** Opens the system's details screen of the package (permissions, storage, force stop). */
    public static void performAction(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        // NEW_TASK lets the call work from a context that is not an activity, such as the popup's.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No details screen on this system.
        }
    }
}
