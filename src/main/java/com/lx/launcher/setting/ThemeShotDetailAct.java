/*
 * Full-screen viewer for a theme screenshot, fed by an object taken through AnallApp's
 * takePendingData. A ThemeEntry is turned into its preview bitmap, while a Bitmap is shown as
 * given. The bitmap goes into a centred ThemeShotDetailView, touch events are forwarded to it, and
 * the bitmap is recycled on destroy.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.common.util.LayoutUtils;
import com.lx.launcher.AnallApp;
import com.lx.launcher.NoSearchAct;
import com.lx.launcher.db.FileCache;
import com.lx.launcher.db.FileCache.ThemeEntry;
import com.lx.launcher.util.SoftBitmapPool;
import com.lx.launcher.view.ThemeShotDetailView;

/**
 * 主题截屏详情页面
 * */
public class ThemeShotDetailAct extends NoSearchAct {

    private ThemeShotDetailView detailView;
    private Bitmap shotBitmap;
    private ThemeEntry themeEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Intent intent = getIntent();
        // The extral_height extra defaults to the screen height in pixels and is passed to the
        // view.
        int floor = intent.getIntExtra("extral_height", dm.heightPixels);
        Object pendingData = AnallApp.getInstance().takePendingData();
        if (pendingData instanceof ThemeEntry) {
            // triggerGc runs on the pool before the preview is loaded with index 1 and flag true.
            SoftBitmapPool.getInstance().triggerGc();
            themeEntry = (ThemeEntry) pendingData;
            shotBitmap = FileCache.getThemePreview(this, themeEntry, 1, true);
        } else if (pendingData instanceof Bitmap) {
            shotBitmap = (Bitmap) pendingData;
        }
        // Any other pending object, or a null preview, leaves the activity with no content view.
        if (shotBitmap != null) {
            detailView = new ThemeShotDetailView(this, shotBitmap, floor);
            FrameLayout container = new FrameLayout(this);
            container.setLayoutParams(LayoutUtils.createFrameLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            container.addView(detailView, LayoutUtils.createFrameLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            setContentView(container);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shotBitmap != null) {
            // Also recycles a bitmap that arrived as pending data, so the sender must not draw it
            // afterwards.
            shotBitmap.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detailView != null) {
            detailView.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
