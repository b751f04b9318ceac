/*
 * Image load listener for the wallpaper picker. It ignores progress and shows the loaded bitmap in
 * the desk preview, and a null bitmap leaves the current preview unchanged.
 */
package com.lx.launcher.setting;

import android.graphics.Bitmap;

import com.lx.launcher.util.ImageLoader;

class WallpaperPickBitmapCallback implements ImageLoader.ImageLoadListener {
    final WallpaperPickAct activity;
    
    WallpaperPickBitmapCallback(WallpaperPickAct activity) {
        this.activity = activity;
    }
    
    @Override
    public void onProgress(int percent) {
    }
    
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            activity.deskPreview.setImageBitmap(bitmap);
        }
    }
}
