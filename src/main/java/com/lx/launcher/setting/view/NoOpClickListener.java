/*
 * A click listener bound to the edit page whose click does nothing.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
  final TileEditPage2 page;

  NoOpClickListener(TileEditPage2 page) {
    this.page = page;
  }

  public void onClick(View v) {
  }
}
