/*
 * Starts a download of the current theme entry's download URL through LauncherUtil, naming the
 * saved file after the theme with an ".apk" suffix.
 */
package com.lx.launcher.setting.view;

import android.view.View;

import com.lx.launcher.util.LauncherUtil;

class ApkShareClickListener implements View.OnClickListener {
   final ThemeDetailPage2 owner;


   ApkShareClickListener(ThemeDetailPage2 owner) {
      this.owner = owner;
   }

   public void onClick(View v) {
      LauncherUtil.startDownload(this.owner.activity, this.owner.activity.themeEntry.downloadUrl, this.owner.activity.themeEntry.themeName + ".apk");
   }
}
