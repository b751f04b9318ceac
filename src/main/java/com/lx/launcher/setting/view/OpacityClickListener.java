/*
 * Opens page 180 of the desk-items settings with the tile's three alpha bytes as percentages; the
 * answer returns under request code 7.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;

class OpacityClickListener implements View.OnClickListener {
  final TileEditPage2 page;

  OpacityClickListener(TileEditPage2 page) {
    this.page = page;
  }

  public void onClick(View v) {
    Intent intent = new Intent(this.page.context, SettingDeskItemsAct.class);
    intent.putExtra("PAGE", 180);
    // alpha values 0-255 are passed as percentages
    intent.putExtra("extral_value", 100 - ((this.page.tileInfo.getAlpha() * 100) / 255));
    intent.putExtra("extral_value1", 100 - ((this.page.tileInfo.getAlphaByte1() * 100) / 255));
    int shadowalpha = (this.page.tileInfo.getAlphaByte2() * 100) / 255;
    // The shadow value is not inverted and is raised by one when positive: byte 128 gives 50, sent
    // as 51, while 0 stays 0.
    if (shadowalpha > 0) {
      shadowalpha++;
    }
    intent.putExtra("extral_value2", shadowalpha);
    this.page.activity.startActivityForResult(intent, 7);
  }
}
