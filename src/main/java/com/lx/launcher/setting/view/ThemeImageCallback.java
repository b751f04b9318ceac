/*
 * Image-loader callback for one theme grid cell: progress is ignored, and a loaded screenshot is
 * set into the holder's image view.
 */
package com.lx.launcher.setting.view;

import android.graphics.Bitmap;

import com.lx.launcher.util.ImageLoader;

class ThemeImageCallback implements ImageLoader.ImageLoadListener {
    final ThemeListPage.ThemeListAdapter.ThemeViewHolder holder;
    final ThemeListPage.ThemeListAdapter outer;

    ThemeImageCallback(ThemeListPage.ThemeListAdapter themeListAdapter, ThemeListPage.ThemeListAdapter.ThemeViewHolder themeViewHolder) {
        this.outer = themeListAdapter;
        this.holder = themeViewHolder;
    }

    @Override
    public void onProgress(int readed) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bm) {
        // A null bitmap leaves whatever the image view already shows.
        if (bm != null) {
            this.holder.screenshot.setImageBitmap(bm);
        }
    }
}
