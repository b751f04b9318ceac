/*
 * Maps a download state code to its label string and button icon, and a theme code to the button
 * text colour. The label and icon lookups use the same codes: 8, 16 and 2 each pick a matching
 * pair. Every other code falls back to the download label and icon. The directory constants are
 * derived from DownloadPaths.rootDir when the class is first loaded.
 */
package com.lx.launcher.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lx.launcher8pro2.R;

import java.io.File;

public class DownloadResources {

    private static final String cacheDir ;
    public static final String galleryDir;
    public static final String iconDir;

    static {
        // Computed once at class load from DownloadPaths.rootDir, so DownloadPaths.init must have
        // run before this class is first used; otherwise these paths are built from a null root.
        cacheDir = DownloadPaths.rootDir + "cache" + File.separator;
        galleryDir = cacheDir + "gallery" + File.separator;
        iconDir = cacheDir + "icon" + File.separator;
    }

    public static int getDownloadLabelRes(int state) {
        // Unknown states keep the plain download label.
        int resId = R.string.download;
        switch (state) {
            case 8:
                resId = R.string.downloaded;
                break;
            case 16:
                resId = R.string.pause;
                break;
            case 2:
                resId = R.string.downloading;
                break;
        }
        return resId;
    }

    public static Drawable getDownloadButtonDrawable(Context context, String key, int state,
                                                     int theme) {
        // Every branch asks BitmapCache for a 46 by 46 resource drawable under the caller's key.
        // Theme -1 picks the _b variant of each icon, and any other theme picks the plain one.
        BitmapDrawable resultIcon;
        switch (state) {
            case 16:
                if (theme == -1) {
                    resultIcon = BitmapCache.getResourceDrawable(context, key,
                            R.drawable.btn_h_loading_b, 46, 46, 0);
                } else {
                    resultIcon = BitmapCache.getResourceDrawable(context, key,
                            R.drawable.btn_h_loading, 46, 46, 0);
                }
                break;
            case 8:
                if (theme == -1) {
                    resultIcon = BitmapCache.getResourceDrawable(context, key,
                            R.drawable.btn_h_install_b, 46, 46, 0);
                } else {
                    resultIcon = BitmapCache.getResourceDrawable(context, key,
                            R.drawable.btn_h_install, 46, 46, 0);
                }
                break;
            case 2:
                if (theme == -1) {
                    resultIcon = BitmapCache.getResourceDrawable(context, key,
                            R.drawable.btn_h_stop_b, 46, 46, 0);
                } else {
                    resultIcon = BitmapCache.getResourceDrawable(context, key,
                            R.drawable.btn_h_stop, 46, 46, 0);
                }
                break;
            // Any state other than 16, 8 or 2 shows the download icon.
            default:
                if (theme == -1) {
                    resultIcon = BitmapCache.getResourceDrawable(context, key,
                            R.drawable.btn_h_download_b, 46, 46, 0);
                } else {
                    resultIcon = BitmapCache.getResourceDrawable(context, key,
                            R.drawable.btn_h_download, 46, 46, 0);
                }
                break;
        }
        return resultIcon;
    }

    public static int getDownloadButtonColor(int theme) {
        // Theme -1 gets black text and any other theme gets opaque grey 0xFFA0A0A0, matching the
        // _b icon choice above.
        return theme == -1 ? Color.BLACK : 0xFFA0A0A0;
    }

}
