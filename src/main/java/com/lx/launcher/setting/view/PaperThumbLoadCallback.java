/*
 * Shows a thumbnail that imageLoader delivers after the bind for one grid cell. It switches the
 * cell from its loading state to the image and adds the selected mark when the item matches the
 * page's current wallpaper.
 */
package com.lx.launcher.setting.view;

import android.graphics.Bitmap;
import android.view.View;

import com.lx.launcher.util.ImageLoader;

class PaperThumbLoadCallback implements ImageLoader.ImageLoadListener {

    final LockScreenPaperGridPage.PaperGridAdapter.ItemViewHolder        holder;
    final LockScreenPaperGridPage.PaperGridAdapter     adapter;

    PaperThumbLoadCallback(LockScreenPaperGridPage.PaperGridAdapter adapter,
                           LockScreenPaperGridPage.PaperGridAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {

        // A null bitmap leaves the cell in its loading state.
        if (bitmap != null) {
            holder.screenShot.setImageBitmap(bitmap);
            holder.screenShot.setVisibility(View.VISIBLE);
            holder.loadingLayout.setVisibility(View.GONE);
            // selectedPaper is read at delivery time, so it reflects any update made by onResume
            // after the bind.
            if (adapter.owner.selectedPaper.equals(holder.paperItem.getClassName())) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            }
        }
    }

}
