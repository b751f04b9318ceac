/*
 * Pushes each progress change of the labelled bar onto alphaTextSeekBar, including changes made by
 * code.
 */
package com.lx.launcher.setting;

import android.widget.SeekBar;

/**
 * Mirrors the labelled DragSeekBar's progress onto alphaTextSeekBar, the reverse of the sync listener on
 * that bar; the equality check ends the loop between the two.
 */
class AlphaTextTextListener implements SeekBar.OnSeekBarChangeListener
{
  final SettingDeskItemsAct activity;

  AlphaTextTextListener(SettingDeskItemsAct act)
  {
    this.activity = act;
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Example: the labelled bar moves to 20 while this bar shows 25, so this bar is set to 20, and
    // the echo back finds both equal and stops; a null bar is skipped.
    if (this.activity.alphaTextSeekBar != null && this.activity.alphaTextSeekBar.getProgress() != progress) {
      this.activity.alphaTextSeekBar.setProgress(progress);
    }
  }

  public void onStartTrackingTouch(SeekBar seekBar) {}

  public void onStopTrackingTouch(SeekBar seekBar) {}
}
