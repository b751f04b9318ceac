/*
 * Receives a loaded thumbnail for one row of the online theme list. It animates the row's first
 * image view into place and then hands the bitmap to the adapter's showBitmap, which sets it on
 * the view. Progress updates are ignored.
 */
package com.lx.launcher.setting.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.animation.ScaleAnimation;

import com.lx.launcher.util.ImageLoader;

/**
 * Each instance is bound to one adapter and one row holder, so a recycled row gets a new callback
 * for each request.
 */
class OnlineListImageCallback implements ImageLoader.ImageLoadListener {
    final ThemeOnlineListPage.ThemeOnlineListAdapter adapter;
    final ThemeOnlineListPage.ThemeOnlineListAdapter.ThemeOnlineListViewHolder holder;

    OnlineListImageCallback(ThemeOnlineListPage.ThemeOnlineListAdapter adapter,
            ThemeOnlineListPage.ThemeOnlineListAdapter.ThemeOnlineListViewHolder holder) {
        this.adapter= adapter;
        this.holder = holder;
    }


    @Override
    public void onProgress(int progress) {
        
    }

    @Override
    public void onBitmapLoaded(Bitmap loadedImage) {
        AnimatorSet scaleUp;
        // Above API level 11, property animators run alpha 0 to 1 and scale 0.9 to 1 together over
        // 300 ms. At level 11 and below, only a 300 ms view scale from 0.9 runs, with no fade.
        if(Build.VERSION.SDK_INT > 11) {
            scaleUp = new AnimatorSet();
            scaleUp.playTogether(
                    ObjectAnimator.ofFloat(holder.thumbnail, "alpha", 0, 1),
                    ObjectAnimator.ofFloat(holder.thumbnail, "scaleX", 0.9f, 1),
                    ObjectAnimator.ofFloat(holder.thumbnail, "scaleY", 0.9f, 1)
                    );
            scaleUp.setDuration(300).start();
        } else {
            ScaleAnimation scale = new ScaleAnimation(0.9f, 1f, 0.9f, 1f);
            scale.setDuration(300);
            holder.thumbnail.startAnimation(scale);
        }
        // The bitmap is set after the animation has started, so the image appears while it grows.
        adapter.showBitmap(holder.thumbnail, loadedImage);
    }
    
}
