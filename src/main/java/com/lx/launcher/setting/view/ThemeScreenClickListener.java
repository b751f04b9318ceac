/*
 * Opens ThemeDetailAct when a cell's screenshot is tapped. The theme is handed over through
 * AnallApp's pending data, stored before startActivity, exactly as a tap on the whole cell does.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.AnallApp;
import com.lx.launcher.db.FileCache;
import com.lx.launcher.setting.ThemeDetailAct;

class ThemeScreenClickListener implements View.OnClickListener {
   final ThemeListPage2.ThemeGridAdapter adapter;
   final FileCache.ThemeEntry theme;


   ThemeScreenClickListener(ThemeListPage2.ThemeGridAdapter adapter, FileCache.ThemeEntry theme) {
      this.adapter = adapter;
      this.theme = theme;
   }

   public void onClick(View v) {
      Intent intent = new Intent(this.adapter.owner.activity3, ThemeDetailAct.class);
      AnallApp.getInstance().setPendingData(this.theme);
      this.adapter.owner.activity3.startActivity(intent);
   }
}
