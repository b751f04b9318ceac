/*
 * Callback that ignores both progress and the loaded bitmap; ThemePicPage passes it for the first
 * load, whose synchronously returned bitmap it uses instead.
 */
package com.lx.launcher.setting.view;

import android.graphics.Bitmap;

import com.lx.launcher.util.ImageLoader;

class ThemePicNoopCallback implements ImageLoader.ImageLoadListener {
    final ThemePicPage owner;

    ThemePicNoopCallback(ThemePicPage themePicPage) {
        this.owner = themePicPage;
    }

    @Override
    public void onProgress(int readed) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bm) {
    }
}
