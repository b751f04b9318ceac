/*
 * Negative button of the remove-tile dialog; its click does nothing, so the tile and the editor
 * activity stay as they were.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class CancelRemoveListener implements View.OnClickListener {
  final RemoveTileClickListener3 listener;

  CancelRemoveListener(RemoveTileClickListener3 removeTileClickListener3) {
    this.listener = removeTileClickListener3;
  }

  public void onClick(View v) {
  }
}
