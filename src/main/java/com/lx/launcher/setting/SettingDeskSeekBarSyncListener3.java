/*
 * Pushes a SeekBar's progress onto its DragSeekBar whenever they differ; the equality check lets
 * two bars listening to each other stop after one update.
 */
package com.lx.launcher.setting;

import android.widget.SeekBar;

import com.lx.launcher.view.DragSeekBar;

class SettingDeskSeekBarSyncListener3 implements SeekBar.OnSeekBarChangeListener
{
  final SettingDeskItemsAct activity;
  final DragSeekBar seekBar;
  
  SettingDeskSeekBarSyncListener3(SettingDeskItemsAct act, DragSeekBar seekBar)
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
