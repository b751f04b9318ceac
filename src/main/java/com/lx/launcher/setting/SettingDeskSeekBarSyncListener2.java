package com.lx.launcher.setting;

import android.widget.SeekBar;

import com.lx.launcher.view.DragSeekBar;

class SettingDeskSeekBarSyncListener2 implements SeekBar.OnSeekBarChangeListener
{
  final SettingDeskItemsAct activity;
  final DragSeekBar seekBar;
  
  SettingDeskSeekBarSyncListener2(SettingDeskItemsAct act, DragSeekBar paramDragSeekBar)
  {
    this.activity = act;
    this.seekBar = paramDragSeekBar;
  }
  
  /**
   * Copies progress onto seekBar whether or not the user made the change; skipping equal values
   * stops the two bars updating each other endlessly.
   */
  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    if (this.seekBar.getProgress() != paramInt) {
      this.seekBar.setProgress(paramInt);
    }
  }
  
  public void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  public void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
