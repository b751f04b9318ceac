/*
 * When a theme image finishes loading, copies the loader's cached file for the item into a newly
 * created download item's file. It then marks that item with state 8, the value
 * DownloadProgressHandler treats as a finished download.
 */
package com.lx.launcher.setting.view;

import android.graphics.Bitmap;

import com.lx.launcher.download.DownloadItem;
import com.lx.launcher.setting.bean.AppInfo;
import com.lx.launcher.util.ImageLoader;
import com.lx.launcher.util.LauncherUtil;

class ThemeImageCallback2 implements ImageLoader.ImageLoadListener {
   final ThemeDetailPage2 owner;
   final AppInfo item;
   final int position;


   ThemeImageCallback2(ThemeDetailPage2 owner, AppInfo item, int position) {
      this.owner = owner;
      this.item = item;
      this.position = position;
   }

   @Override
   public void onProgress(int progress) {
   }

   @Override
   public void onBitmapLoaded(Bitmap bitmap) {
      if(bitmap != null) {
         DownloadItem downloadItem = this.owner.activity.downloadManager.createItem(this.item, this.position);
         // Nothing is marked if the bitmap is null, no download item could be created, or the copy
         // fails.
         if(downloadItem != null && LauncherUtil.copyFile(ImageLoader.cacheFilePath(this.item.getClassName()), downloadItem.getFilePath())) {
            downloadItem.setState(8);
         }
      }

   }
}
