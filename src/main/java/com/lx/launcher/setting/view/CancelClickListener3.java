/*
 * Closes the tile editor without keeping changes: the result is RESULT_CANCELED (0) with no data
 * intent, then the activity finishes.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class CancelClickListener3 implements View.OnClickListener {
  final TileEditPage2 page;

  CancelClickListener3(TileEditPage2 page) {
    this.page = page;
  }

  public void onClick(View v) {
    this.page.activity.setResult(0);
    this.page.activity.finish();
  }
}
