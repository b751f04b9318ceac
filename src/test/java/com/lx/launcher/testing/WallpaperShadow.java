/*
 * Stands in for WallpaperManager with a single static bitmap: setBitmap and setStream store it,
 * peekDrawable and getDrawable wrap it, and tests read it with getWallpaper. The field is shared
 * by every WallpaperManager instance and outlives a test, so a test that needs a clean start must
 * call reset.
 */
package com.lx.launcher.testing;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's wallpaper for tests: Robolectric 4.18.1's own WallpaperManager shadow names a class
 * of a newer Android (android.app.wallpaper.WallpaperDescription) and cannot load on SDK 35. This
 * one keeps the static wallpaper that was set; no live wallpaper is running.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    private static Bitmap wallpaper;

    /**
     * Empty, so the real constructor's set-up is skipped.
     */
    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        // Copied, so later changes to the caller's bitmap, or its recycling, leave the stored
        // wallpaper unchanged. A null bitmap clears it.
        wallpaper = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Implementation
    protected void setStream(java.io.InputStream data) {
        // A stream that fails to decode makes decodeStream return null, which clears the
        // wallpaper.
        setBitmap(android.graphics.BitmapFactory.decodeStream(data));
    }

    @Implementation
    protected Drawable peekDrawable() {
        // A new drawable on each call, every one wrapping the same stored bitmap.
        return wallpaper == null ? null : new BitmapDrawable(Resources.getSystem(), wallpaper);
    }

    @Implementation
    protected Drawable getDrawable() {
        return peekDrawable();
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        // Null: no live wallpaper is reported.
        return null;
    }

    public static Bitmap getWallpaper() {
        return wallpaper;
    }

    public static void reset() {
        wallpaper = null;
    }
}
