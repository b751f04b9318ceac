/*
 * Keeps the list of launcher activities and records each change in added, updated or removed.
 * Package events go to addPackage, removePackage or updatePackage. These query the PackageManager
 * for the package's launcher activities and compare the result with apps. Rows loaded through put
 * are kept across reset(), so an app added later takes over the stored id, launch count and hidden
 * flag. Titles and icons come from the shared AppsCache.
 */
package com.talnotor.app.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The installed launcher activities. The changes of the last operation collect in added, updated
 * and removed, which the loader hands to the launcher and then replaces with new lists. Rows read
 * from the app table (put) lend their id, launch count and hidden flag to the app of the same
 * component when it is added.
 */
public class AllAppsModel {
    /**
     * The current app list; at most one entry per component, as addApp enforces.
     */
    public ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    public ArrayList<AppInfo> added = new ArrayList<AppInfo>();
    public ArrayList<AppInfo> updated = new ArrayList<AppInfo>();
    public ArrayList<AppInfo> removed = new ArrayList<AppInfo>();

    /**
     * App table rows by component. Only clear() empties this map; reset() keeps it.
     */
    private final HashMap<ComponentName, AppInfo> stored = new HashMap<ComponentName, AppInfo>();
    private final AppsCache cache;

    public AllAppsModel(AppsCache cache) {
        this.cache = cache;
    }

    /** Forgets the apps, the stored rows and the pending changes. */
    public void clear() {
        stored.clear();
        reset();
    }

    /** Forgets the apps and the pending changes; the stored rows stay. */
    public void reset() {
        apps.clear();
        // The change lists get new objects instead of being cleared, so lists already handed out
        // keep their contents.
        added = new ArrayList<AppInfo>();
        updated = new ArrayList<AppInfo>();
        removed = new ArrayList<AppInfo>();
    }

    /** Keeps an app table row for the component. */
    public void put(ComponentName componentName, AppInfo info) {
        stored.put(componentName, info);
    }

    /**
     * Adds the app unless its component is in the list already; the stored row of the component
     * lends it id, launch count and hidden flag.
     */
    public boolean addApp(AppInfo info) {
        // A component already present is skipped and false is returned. It is then recorded in
        // neither apps nor added.
        if (findApp(info.componentName) != null) {
            return false;
        }
        AppInfo row = stored.get(info.componentName);
        // Example: a stored row with id 12 and launchCount 5 gives the new entry id 12 and
        // launchCount 5, instead of its own defaults.
        if (row != null) {
            info.id = row.id;
            info.launchCount = row.launchCount;
            info.hidden = row.hidden;
        }
        apps.add(info);
        added.add(info);
        return true;
    }

    public void addPackage(Context context, String packageName) {
        for (ResolveInfo ri : findActivities(context, packageName)) {
            addApp(newApp(ri));
        }
    }

    public void removePackage(String packageName) {
        // The loop runs backwards so that removing by index does not skip the next entry.
        for (int i = apps.size() - 1; i >= 0; i--) {
            AppInfo info = apps.get(i);
            if (packageName.equals(info.packageName)) {
                apps.remove(i);
                removed.add(info);
            }
        }
        // An app that was added and then removed before the changes were handed on is dropped from
        // added, so it is reported only as removed.
        for (int i = added.size() - 1; i >= 0; i--) {
            if (packageName.equals(added.get(i).packageName)) {
                added.remove(i);
            }
        }
    }

    /**
     * Activities of the package that are gone are removed, new ones added, and the others get a
     * fresh title and icon.
     */
    public void updatePackage(Context context, String packageName) {
        List<ResolveInfo> matches = findActivities(context, packageName);
        // When no launcher activity of the package is left, the whole package is removed.
        if (matches.isEmpty()) {
            removePackage(packageName);
            return;
        }
        // First, entries of the package whose activity no longer matches are removed. Example:
        // activities A and B were listed and only B matches now, so A goes to removed.
        for (int i = apps.size() - 1; i >= 0; i--) {
            AppInfo info = apps.get(i);
            if (packageName.equals(info.packageName) && find(matches, info.componentName) == null) {
                apps.remove(i);
                removed.add(info);
            }
        }
        for (ResolveInfo ri : matches) {
            ComponentName cn = new ComponentName(ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name);
            AppInfo info = findApp(cn);
            if (info == null) {
                addApp(newApp(ri));
            } else {
                // The cached entry is removed first, so getTitleAndIcon loads the title and icon
                // again from the PackageManager instead of returning the old ones.
                cache.remove(cn);
                cache.getTitleAndIcon(info, ri);
                updated.add(info);
            }
        }
    }

    /** The app of the package and activity class, or null. */
    public AppInfo findApp(String packageName, String className) {
        return findApp(new ComponentName(packageName, className));
    }

    private AppInfo findApp(ComponentName componentName) {
        for (AppInfo info : apps) {
            if (componentName.equals(info.componentName)) {
                return info;
            }
        }
        return null;
    }

    private AppInfo newApp(ResolveInfo ri) {
        AppInfo info = new AppInfo(ri, cache);
        // isSystem becomes 1 when the FLAG_SYSTEM bit is set in the application flags, and 0
        // otherwise.
        info.isSystem = (ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;
        return info;
    }

    private static ResolveInfo find(List<ResolveInfo> list, ComponentName cn) {
        for (ResolveInfo ri : list) {
            // Matches on both package and activity class name, the same pair that makes up the
            // ComponentName.
            if (cn.getPackageName().equals(ri.activityInfo.applicationInfo.packageName)
                    && cn.getClassName().equals(ri.activityInfo.name)) {
                return ri;
            }
        }
        return null;
    }

    private static List<ResolveInfo> findActivities(Context context, String packageName) {
        // Queries activities for ACTION_MAIN with CATEGORY_LAUNCHER, limited to the one package. A
        // null result becomes an empty list, so callers can loop over it without a check.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        return list != null ? list : new ArrayList<ResolveInfo>();
    }
}
