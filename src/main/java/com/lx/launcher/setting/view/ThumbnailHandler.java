/*
 * Loads a grid cell's screenshot on message 0, using the same "_s" key and arguments as
 * ThemeGridAdapter.getView.
 */
package com.lx.launcher.setting.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.lx.launcher.util.BitmapCache;

class ThumbnailHandler extends Handler {
   final ThemeListPage2 owner;


   ThumbnailHandler(ThemeListPage2 owner) {
      this.owner = owner;
   }

   public void handleMessage(Message msg) {
      if(msg.what == 0) {
         // msg.obj must be a ThemeItemHolder whose theme is set. A null bitmap leaves the current
         // image in place, and other message codes are ignored.
         ThemeListPage2.ThemeItemHolder holder = (ThemeListPage2.ThemeItemHolder)msg.obj;
         String shotKey = holder.theme.getFullName() + "_s";
         Bitmap bitmap = BitmapCache.loadDbBitmap(this.owner.activity3, "ThemeMainAct", holder.theme, shotKey, 0, this.owner.screenWidth, this.owner.screenHeight, 2);
         if(bitmap != null) {
            holder.screenshot.setImageBitmap(bitmap);
         }
      }

   }
}
