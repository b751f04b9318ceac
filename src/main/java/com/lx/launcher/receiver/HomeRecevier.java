/*
 * Shuts the app down from a screen: every service declared in the app's own package is stopped by
 * component name, the update alarm is cancelled, and then the activity finishes.
 */
package com.lx.launcher.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.lx.launcher.service.alarm.UpdateAlarm;

/**
 * Leaving the launcher (MoreAct's "exit", the licence dialog's "leave"): the app's services
 * (status bar, lock screen, update check) are stopped, the update alarm is cancelled and the
 * screen is closed.
 */
public class HomeRecevier {

    private HomeRecevier() {
    }

    public static void stopServicesAndFinish(Activity activity) {
        try {
            // GET_SERVICES lists the declared services, so services added to the manifest are
            // stopped without changing this code.
            PackageInfo info = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), PackageManager.GET_SERVICES);
            // services is null when the package declares none.
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    activity.stopService(new Intent().setComponent(
                            new ComponentName(activity, service.name)));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore.
        }
        new UpdateAlarm(activity).cancel();
        activity.finish();
    }
}
