/*
 * Pushes each progress change of the labelled bar onto alphaFgSeekBar, including changes made by
 * code.
 */
package com.lx.launcher.setting;

import android.widget.SeekBar;

/**
 * Mirrors the labelled DragSeekBar's progress onto alphaFgSeekBar, the reverse of the sync listener on
 * that bar; the equality check ends the loop between the two.
 */
class AlphaFgTextListener implements SeekBar.OnSeekBarChangeListener
{
  final SettingDeskItemsAct activity;

  AlphaFgTextListener(SettingDeskItemsAct act)
  {
    this.activity = act;
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Example: the labelled bar moves to 70 while this bar shows 60, so this bar is set to 70, and
    // the echo back finds both equal and stops.
    if (this.activity.alphaFgSeekBar != null && this.activity.alphaFgSeekBar.getProgress() != progress) {
      this.activity.alphaFgSeekBar.setProgress(progress);
    }
  }

  public void onStartTrackingTouch(SeekBar seekBar) {}

  public void onStopTrackingTouch(SeekBar seekBar) {}
}
