/*
 * Opens ThemeDetailAct when a grid cell is tapped. The theme is handed over through AnallApp's
 * pending data rather than intent extras, and it is stored before startActivity is called.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.AnallApp;
import com.lx.launcher.db.FileCache;
import com.lx.launcher.setting.ThemeDetailAct;

class ThemeItemClickListener2 implements View.OnClickListener {
   final ThemeListPage2.ThemeGridAdapter adapter;
   final FileCache.ThemeEntry theme;


   ThemeItemClickListener2(ThemeListPage2.ThemeGridAdapter adapter, FileCache.ThemeEntry theme) {
      this.adapter = adapter;
      this.theme = theme;
   }

   public void onClick(View v) {
      Intent intent = new Intent(this.adapter.owner.activity3, ThemeDetailAct.class);
      AnallApp.getInstance().setPendingData(this.theme);
      this.adapter.owner.activity3.startActivity(intent);
   }
}
