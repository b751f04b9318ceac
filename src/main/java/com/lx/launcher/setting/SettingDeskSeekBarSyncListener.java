/*
 * Copies a SeekBar's progress onto a DragSeekBar for user and code changes alike. setProgress runs
 * only when values differ, which keeps two bars linked both ways from updating each other
 * endlessly.
 */
package com.lx.launcher.setting;

import android.widget.SeekBar;

import com.lx.launcher.view.DragSeekBar;

class SettingDeskSeekBarSyncListener implements SeekBar.OnSeekBarChangeListener
{
  final SettingDeskItemsAct activity;
  final DragSeekBar seekBar;
  
  SettingDeskSeekBarSyncListener(SettingDeskItemsAct act, DragSeekBar seekBar)
  {
    this.activity = act;
    this.seekBar = seekBar;
  }
  
  public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
  {
    if (this.seekBar.getProgress() != progress) {
      this.seekBar.setProgress(progress);
    }
  }
  
  public void onStartTrackingTouch(SeekBar bar) {}
  
  public void onStopTrackingTouch(SeekBar bar) {}
}
