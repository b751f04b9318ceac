/*
 * Caches the title and icon of each launcher activity, keyed by ComponentName. Icons are converted
 * to bitmaps of 48dp. AllAppsModel fills entries through getTitleAndIcon and removes one before it
 * reloads an updated app. clear() drops everything, for example when the locale changes. All
 * access goes through synchronized methods.
 */
package com.talnotor.app.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/**
 * Titles and icons of the launcher activities, loaded once from the PackageManager and kept by
 * component until the app changes or the locale changes.
 */
public class AppsCache {
    private static class Entry {
        CharSequence title;
        Bitmap icon;
    }

    /**
     * One entry per component, shared by every AppInfo of that component.
     */
    private final HashMap<ComponentName, Entry> cache = new HashMap<ComponentName, Entry>();
    private final PackageManager packageManager;
    private final int iconSize;

    public AppsCache(Context context) {
        packageManager = context.getPackageManager();
        // Example: at density 2.0 the icon size is 96 pixels.
        iconSize = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Fills the app's title and icon, from the cache or else from the activity's label and icon.
     */
    public synchronized void getTitleAndIcon(AppInfo app, ResolveInfo info) {
        // On a miss, the label and icon are loaded from the PackageManager once and stored. Later
        // calls for the same component copy the cached values without loading again.
        Entry entry = cache.get(app.componentName);
        if (entry == null) {
            entry = new Entry();
            entry.title = info.loadLabel(packageManager);
            if (entry.title == null) {
                // A null label falls back to the activity class name, so the title is never null.
                entry.title = info.activityInfo.name;
            }
            entry.icon = toBitmap(info.loadIcon(packageManager));
            cache.put(app.componentName, entry);
        }
        app.title = entry.title;
        app.icon = entry.icon;
    }

    public synchronized void remove(ComponentName componentName) {
        cache.remove(componentName);
    }

    public synchronized void clear() {
        cache.clear();
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable that has a bitmap gives that bitmap as it is, at its own size. Only
        // other drawables are drawn into an iconSize square.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, iconSize, iconSize);
        drawable.draw(canvas);
        return bitmap;
    }
}
