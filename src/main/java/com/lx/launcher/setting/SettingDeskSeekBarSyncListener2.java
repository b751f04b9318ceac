/*
 * Mirrors any SeekBar progress change onto its DragSeekBar. The values are compared first, so
 * equal progress calls nothing and a two-way link between the bars settles.
 */
package com.lx.launcher.setting;

import android.widget.SeekBar;

import com.lx.launcher.view.DragSeekBar;

class SettingDeskSeekBarSyncListener2 implements SeekBar.OnSeekBarChangeListener
{
  final SettingDeskItemsAct activity;
  final DragSeekBar seekBar;
  
  SettingDeskSeekBarSyncListener2(SettingDeskItemsAct act, DragSeekBar seekBar)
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
