/*
 * Opens SettingDeskItemsAct on page 900 to pick the app icon color, with titles taken from string
 * resources, and expects the answer under request code 36.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;
import com.lx.launcher8pro2.R;

class IconColorClickListener implements View.OnClickListener {
   final AppListSettingView owner;


   IconColorClickListener(AppListSettingView owner) {
      this.owner = owner;
   }

   public void onClick(View v) {
      Intent intent = new Intent(this.owner.context, SettingDeskItemsAct.class);
      intent.putExtra("PAGE", 900);
      intent.putExtra("extral_value", this.owner.activity.getString(R.string.app_icon_color));
      intent.putExtra("extral_value1", 20);
      intent.putExtra("extral_state", this.owner.activity.getString(R.string.icon_bg_color_same_as_theme));
      // Sends true exactly when the stored app icon color is -1; any other stored value sends
      // false.
      intent.putExtra("extral_boolean", this.owner.prefs.getAppIconColor() == -1);
      this.owner.activity.startActivityForResult(intent, 36);
   }
}
