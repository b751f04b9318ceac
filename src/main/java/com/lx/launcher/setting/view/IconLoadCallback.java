/*
 * Acts as an image loader listener that puts a loaded bitmap into the detail page's first preview
 * image (previewImage); progress updates are ignored.
 */
package com.lx.launcher.setting.view;

import android.graphics.Bitmap;

import com.lx.launcher.util.ImageLoader;

class IconLoadCallback implements ImageLoader.ImageLoadListener {
   final ThemeDetailPage2 owner;


   IconLoadCallback(ThemeDetailPage2 owner) {
      this.owner = owner;
   }

   @Override
   public void onProgress(int progress) {
   }

   @Override
   public void onBitmapLoaded(Bitmap bitmap) {
      this.owner.setPreviewImage(this.owner.previewImage, bitmap);
   }
}
