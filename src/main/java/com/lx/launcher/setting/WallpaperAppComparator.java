/*
 * Orders wallpaper-picker activities by their visible labels using a Collator for the default
 * locale, so sorting follows that locale's rules rather than raw character codes. compare casts
 * both arguments to ResolveInfo and delegates to compareLabels.
 */
package com.lx.launcher.setting;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

final class WallpaperAppComparator implements Comparator {
    final PackageManager packageManager;
    final WallpaperPickAct activity;

    WallpaperAppComparator(WallpaperPickAct wallpaperPickAct,
            PackageManager packageManager) {
        this.activity = wallpaperPickAct;
        this.packageManager = packageManager;
        this.collator = Collator.getInstance();
    }

    final Collator collator;

    @Override
    public int compare(Object object, Object object1) {
        return compareLabels((ResolveInfo) object, (ResolveInfo) object1);
    }

    public final int compareLabels(ResolveInfo resolveinfo, ResolveInfo resolveinfo1) {
        // Both labels are loaded through the package manager again on every comparison.
        return collator.compare(resolveinfo.loadLabel(packageManager).toString(), resolveinfo1.loadLabel(packageManager).toString());
    }
}
