/*
 * Opens the size picker with the tile's packed span under "extral_info" and the page's tile type
 * under "cell_type"; the choice returns under request code 4.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SizePickAct;

class SizeClickListener3 implements View.OnClickListener {
  final TileEditPage2 page;

  SizeClickListener3(TileEditPage2 page) {
    this.page = page;
  }

  public void onClick(View v) {
    Intent intent = new Intent(this.page.context, SizePickAct.class);
    intent.putExtra("extral_info", this.page.tileInfo.getSpanPacked());
    intent.putExtra("cell_type", this.page.tileType);
    this.page.activity.startActivityForResult(intent, 4);
  }
}
