/*
 * Positive button of the remove-tile dialog, reaching the page through the
 * RemoveTileClickListener3 that built the dialog.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

class ConfirmRemoveListener2 implements View.OnClickListener {
  final RemoveTileClickListener3 listener;

  ConfirmRemoveListener2(RemoveTileClickListener3 removeTileClickListener3) {
    this.listener = removeTileClickListener3;
  }

  public void onClick(View v) {
    // Reuses the activity's incoming intent rather than a new one, so the result keeps the
    // caller's extras plus the tile fields and the delete flag 1.
    Intent intent = this.listener.page.activity.getIntent();
    this.listener.page.tileInfo.saveToIntent(intent);
    intent.putExtra("cell_delete_or_not", 1);
    this.listener.page.activity.setResult(-1, intent);
    this.listener.page.activity.finish();
  }
}
