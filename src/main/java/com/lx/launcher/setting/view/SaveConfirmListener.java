/*
 * Turns the name typed in the save dialog into a theme file path and asks the list page to save
 * the theme there.
 */
package com.lx.launcher.setting.view;

import android.text.TextUtils;
import android.view.View;

import com.lx.launcher.db.FileCache;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher.view.MessageDialog;

import java.io.File;

class SaveConfirmListener implements View.OnClickListener {
   final SaveClickListener owner;
   final MessageDialog dialog;


   SaveConfirmListener(SaveClickListener owner, MessageDialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   public void onClick(View v) {
      String filename = this.dialog.getInputText();
      // An empty or null name saves nothing.
      if(!TextUtils.isEmpty(filename)) {
         String path = FileCache.getThemeFilePath(filename);
         File f = new File(path);
         // If a file with that name exists, the current timestamp string is appended and the path
         // is rebuilt; for example, an existing "Blue" becomes "Blue" plus the timestamp. The
         // rebuilt path is not checked again.
         if(f.exists()) {
            filename = filename + LauncherUtil.currentTimestampString();
            path = FileCache.getThemeFilePath(filename);
         }

         this.owner.page.saveTheme(path);
      }

   }
}
