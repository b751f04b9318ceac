package com.lx.launcher.setting.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.common.util.ToastUtils;
import com.lx.launcher.db.FileCache;
import com.lx.launcher.download.DownloadManager;
import com.lx.launcher8pro2.R;

import java.io.File;

class ThemeDeleteClickListener implements View.OnClickListener {
   final ThemeDetailPage2 owner;


   ThemeDeleteClickListener(ThemeDetailPage2 owner) {
      this.owner = owner;
   }

   /**
    * For a downloaded theme, the file is deleted, with a toast only if the delete succeeds. Its
    * download task (path + ".anall") is removed in either case. Otherwise the system uninstall
    * screen opens for the package, started as a new task.
    * The detail screen closes in both branches.
    */
   public void onClick(View v) {
      if(this.owner.activity.themeInfo.isLocal()) {
         String themePath = FileCache.getThemeFilePath(this.owner.activity.themeInfo.fileName);
         File themeFile = new File(themePath);
         if(themeFile.delete()) {
            ToastUtils.showToast(v.getContext(), R.string.delete_succeed);
         }

         DownloadManager.getInstance(this.owner.activity).removeTask(FileCache.getThemeDir(), this.owner.activity.themeInfo.fileName + ".anall");
      } else {
         Uri packageUri = Uri.parse("package:" + this.owner.activity.themeInfo.resolveInfo.activityInfo.packageName);
         Intent intent = new Intent("android.intent.action.DELETE", packageUri);
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         this.owner.activity.startActivityForResult(intent, 1);
      }

      this.owner.activity.finish();
   }
}
