/*
 * Asks before removing the tile with a warning dialog. Its OK button runs ConfirmRemoveListener2,
 * which returns the delete flag and finishes. Its cancel button runs CancelRemoveListener, which
 * does nothing, and both get this listener to reach the page.
 */
package com.lx.launcher.setting.view;

import android.view.View;

import com.lx.launcher.view.MessageDialog;
import com.lx.launcher8pro2.R;

class RemoveTileClickListener3 implements View.OnClickListener {
  final TileEditPage2 page;

  RemoveTileClickListener3(TileEditPage2 page) {
    this.page = page;
  }

  public void onClick(View v) {
    new MessageDialog(this.page.activity).setTitle(this.page.activity.getString(R.string.warning)).setMessage(this.page.activity.getString(R.string.warning_msg_remove_tile)).setPositiveButton(this.page.activity.getString(R.string.ok), new ConfirmRemoveListener2(this)).setNegativeButton(this.page.activity.getString(R.string.cancel), new CancelRemoveListener(this)).show();
  }
}
