/*
 * Registers a fake app with Robolectric's package manager: a package, one activity in it, and a
 * MAIN/LAUNCHER intent filter, so a query for launchable activities finds that activity.
 */
package com.lx.launcher.testing;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.shadows.ShadowPackageManager;

/** Apps the tests install on the phone: a package with one launcher activity. */
public final class InstalledApps {

    /** Installs the package with the activity cls, shown as label (null: no label of its own). */
    public static void install(ShadowPackageManager packages, String pkg, String cls, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        // The package is installed first, and the activity then shares its ApplicationInfo, so
        // both report the same package name and source path.
        packages.installPackage(info);
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = cls;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        packages.addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without this filter the activity exists, but a query for activities handling MAIN with
        // CATEGORY_LAUNCHER does not match it.
        packages.addIntentFilterForActivity(new ComponentName(pkg, cls), filter);
    }

    private InstalledApps() {
    }
}
