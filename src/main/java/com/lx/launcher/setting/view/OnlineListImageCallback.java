package com.lx.launcher.setting.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.lx.launcher.util.AsyncImageLoader;

/**
 * Shows a screenshot once the loader delivers it, into the holder captured when the row was bound.
 */
class OnlineListImageCallback implements AsyncImageLoader.ImageCallback {

    final ThemeOnlineListPage.ThemeAdapter adapter;
    final ThemeOnlineListPage.ThemeAdapter.ViewHolder holder;

    OnlineListImageCallback(ThemeOnlineListPage.ThemeAdapter adapter, ThemeOnlineListPage.ThemeAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // A null bitmap leaves the view as it is.
        if (bitmap != null) {
            // fade and zoom the screenshot in
            if (Build.VERSION.SDK_INT > 11) {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(ObjectAnimator.ofFloat(holder.screenshot, "alpha", 0.0F, 1.0F),
                        ObjectAnimator.ofFloat(holder.screenshot, "scaleX", 0.9F, 1.0F),
                        ObjectAnimator.ofFloat(holder.screenshot, "scaleY", 0.9F, 1.0F));
                set.setDuration(300L).start();
            } else {
                Animation animation = new ScaleAnimation(0.9F, 1.0F, 0.9F, 1.0F);
                animation.setDuration(300L);
                holder.screenshot.startAnimation(animation);
            }
            holder.screenshot.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadProgress(int progress) {
    }
}
