package com.lx.launcher.setting;

import android.widget.SeekBar;

import com.lx.launcher.view.DragSeekBar;

class SettingDeskSeekBarSyncListener3 implements SeekBar.OnSeekBarChangeListener
{
  final SettingDeskItemsAct activity;
  final DragSeekBar seekBar;
  
  SettingDeskSeekBarSyncListener3(SettingDeskItemsAct act, DragSeekBar paramDragSeekBar)
  {
    this.activity = act;
    this.seekBar = paramDragSeekBar;
  }
  
  /**
   * Keeps seekBar at this bar's progress for any change source; the inequality guard ends the
   * cycle when both bars mirror each other.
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
