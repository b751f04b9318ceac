/*
 * Callback for the main theme picture load: progress is ignored, and the bitmap, even a null one,
 * goes to ThemePicPage.showBitmap, which sets loaded from it.
 */
package com.lx.launcher.setting.view;

import android.graphics.Bitmap;

import com.lx.launcher.util.ImageLoader;

class ThemePicLoadCallback implements ImageLoader.ImageLoadListener {
    final ThemePicPage owner;

    ThemePicLoadCallback(ThemePicPage themePicPage) {
        this.owner = themePicPage;
    }

    @Override
    public void onProgress(int readed) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bm) {
        this.owner.showBitmap(bm);
    }
}
