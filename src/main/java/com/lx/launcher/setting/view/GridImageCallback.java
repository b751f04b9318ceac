/*
 * Handles image loading for one grid cell's screenshot. Once a non-null bitmap arrives, it fades
 * the screenshot view in while scaling it from 90% to full size over 300 ms, then sets the bitmap.
 * Progress updates are ignored, and a null bitmap leaves the view untouched.
 */
package com.lx.launcher.setting.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.animation.ScaleAnimation;

import com.lx.launcher.util.ImageLoader;

class GridImageCallback implements ImageLoader.ImageLoadListener {
    final ThemeOnlineListView.ThemeMainAdapter adapter;
    final ThemeOnlineListView.ThemeMainAdapter.ThemeMainHolder holder;

    GridImageCallback(ThemeOnlineListView.ThemeMainAdapter adapter, ThemeOnlineListView.ThemeMainAdapter.ThemeMainHolder holder) {
        this.adapter= adapter;
        this.holder = holder;
    }


    @Override
    public void onProgress(int progress) {
        
    }

    @Override
    public void onBitmapLoaded(Bitmap loadedImage) {
        if(loadedImage != null) {
            AnimatorSet scaleUp;
            // API 12 and later run alpha and both scale animators together. Older releases get
            // only a view scale animation without the fade.
            if(Build.VERSION.SDK_INT > 11) {
                scaleUp = new AnimatorSet();
                scaleUp.playTogether(
                        ObjectAnimator.ofFloat(holder.screenshotView, "alpha", 0, 1),
                        ObjectAnimator.ofFloat(holder.screenshotView, "scaleX", 0.9f, 1),
                        ObjectAnimator.ofFloat(holder.screenshotView, "scaleY", 0.9f, 1)
                        );
                scaleUp.setDuration(300).start();
            } else {
                ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f);
                scale.setDuration(300);
                holder.screenshotView.startAnimation(scale);
            }
            holder.screenshotView.setImageBitmap(loadedImage);
        }
    }
}
