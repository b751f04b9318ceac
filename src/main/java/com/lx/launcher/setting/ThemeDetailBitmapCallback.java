/*
 * Image load listener for theme screenshots. It ignores progress and passes the loaded bitmap, as
 * given, to the activity's screenshot detail view.
 */
package com.lx.launcher.setting;

import android.graphics.Bitmap;

import com.lx.launcher.util.ImageLoader;

final class ThemeDetailBitmapCallback implements ImageLoader.ImageLoadListener {
    final ThemeDetailAct activity;
    
    ThemeDetailBitmapCallback(ThemeDetailAct activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onProgress(int percent) {
    }
    
    @Override
    public void onBitmapLoaded(Bitmap obj) {
        activity.openShotDetail(obj);
    }
}
