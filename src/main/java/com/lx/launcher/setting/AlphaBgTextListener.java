/*
 * Pushes each progress change of the labelled bar onto alphaBgSeekBar, including changes made by
 * code.
 */
package com.lx.launcher.setting;

import android.widget.SeekBar;

/**
 * Mirrors the labelled DragSeekBar's progress onto alphaBgSeekBar, the reverse of the sync listener on
 * that bar; the equality check ends the loop between the two.
 */
class AlphaBgTextListener implements SeekBar.OnSeekBarChangeListener
{
  final SettingDeskItemsAct activity;

  AlphaBgTextListener(SettingDeskItemsAct act)
  {
    this.activity = act;
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Example: the labelled bar moves to 40 while this bar shows 35, so this bar is set to 40, and
    // the echo back finds both equal and stops.
    if (this.activity.alphaBgSeekBar != null && this.activity.alphaBgSeekBar.getProgress() != progress) {
      this.activity.alphaBgSeekBar.setProgress(progress);
    }
  }

  public void onStartTrackingTouch(SeekBar seekBar) {}

  public void onStopTrackingTouch(SeekBar seekBar) {}
}
