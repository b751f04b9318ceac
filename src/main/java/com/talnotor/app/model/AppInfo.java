/*
 * One app list entry: a launchable activity with its start intent, its cached title and icon, and
 * the values taken over from the app table. The ResolveInfo constructor builds the component and
 * intent, then lets AppsCache fill title and icon. Entries made with the empty constructor get
 * their fields from the caller.
 */
package com.talnotor.app.model;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

/**
 * One entry of the app list: an activity that the launcher can start, with the values the app
 * table keeps for it (row id, launch count, hidden flag).
 */
public class AppInfo {
    /** Row id in the app table, 0 or less while the app has no row. */
    public long id;
    /** -99 marks a section header row of the app list. */
    public int type;
    /**
     * Start intent for the activity; the ResolveInfo constructor sets it to MAIN/LAUNCHER with the
     * exact component.
     */
    public Intent intent;
    public CharSequence title;
    /** First letter of the title, the app list's section; '\0' while not yet known. */
    public char section;
    /** Ascending order key of the app list's sort; equal keys sort by title. */
    public long sortKey;
    public String packageName;
    public ComponentName componentName;
    /** 1 for a system app. */
    public int isSystem;
    /** 1 while the app is hidden from the list (app table column "visible"). */
    public int hidden;
    public int launchCount;
    public long lastModified;
    public Bitmap icon;

    public AppInfo() {
    }

    /**
     * An app list entry for a launcher activity; title and icon come from the cache.
     */
    public AppInfo(ResolveInfo info, AppsCache cache) {
        packageName = info.activityInfo.applicationInfo.packageName;
        componentName = new ComponentName(packageName, info.activityInfo.name);
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        // FLAG_ACTIVITY_NEW_TASK starts the app in its own task. RESET_TASK_IF_NEEDED brings an
        // existing task back to its launch state.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // This must come last, because the cache looks up and stores the entry by componentName,
        // which is set above.
        cache.getTitleAndIcon(this, info);
    }

    @Override
    public String toString() {
        // Only title, component and id appear in the text.
        return "AppInfo(title=" + title + " component=" + componentName + " id=" + id + ")";
    }
}
