package com.lx.launcher.setting;

import android.widget.SeekBar;

import com.lx.launcher.view.DragSeekBar;

class SettingDeskSeekBarSyncListener implements SeekBar.OnSeekBarChangeListener
{
  final SettingDeskItemsAct activity;
  final DragSeekBar seekBar;
  
  SettingDeskSeekBarSyncListener(SettingDeskItemsAct act, DragSeekBar paramDragSeekBar)
  {
    this.activity = act;
    this.seekBar = paramDragSeekBar;
  }
  
  /**
   * Mirrors every progress change onto seekBar, including programmatic ones; the equality check
   * ends the loop when two bars mirror each other.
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
