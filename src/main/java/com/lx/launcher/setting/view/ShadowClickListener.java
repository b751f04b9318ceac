/*
 * Opens page 1200 of the desk-items settings, preselecting the tile's gravity nibbles 16 and 24,
 * the same pair TextStyleClickListener3 reads; the answer returns under request code 8.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;

class ShadowClickListener implements View.OnClickListener {
  final TileEditPage2 page;

  ShadowClickListener(TileEditPage2 page) {
    this.page = page;
  }

  public void onClick(View v) {
    Intent intent = new Intent(this.page.context, SettingDeskItemsAct.class);
    intent.putExtra("PAGE", 1200);
    intent.putExtra("extral_value", this.page.tileInfo.getGravityNibble16());
    intent.putExtra("extral_value1", this.page.tileInfo.getGravityNibble24());
    this.page.activity.startActivityForResult(intent, 8);
  }
}
