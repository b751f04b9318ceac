/*
 * Opens ThemeDetailAct for the detail page's theme, passing themeId under the "extral_id" extra.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.ThemeDetailAct;

class ThemeDetailOpenListener implements View.OnClickListener {
   final ThemeDetailPage2 owner;


   ThemeDetailOpenListener(ThemeDetailPage2 owner) {
      this.owner = owner;
   }

   public void onClick(View v) {
      Intent intent = new Intent(this.owner.activity, ThemeDetailAct.class);
      intent.putExtra("extral_id", this.owner.themeId);
      this.owner.activity.startActivity(intent);
   }
}
