/*
 * Confirms the edit: the tile's fields are written into a new intent, returned as RESULT_OK (-1),
 * and the activity finishes.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {
  final TileEditPage2 page;

  ConfirmClickListener2(TileEditPage2 page) {
    this.page = page;
  }

  public void onClick(View v) {
    Intent intent = new Intent();
    this.page.tileInfo.saveToIntent(intent);
    this.page.activity.setResult(-1, intent);
    this.page.activity.finish();
  }
}
