/*
 * Finishes the save flow. If the helper has no saved name and mode is 1, it passes text as both
 * values to setWidgetInfo under WidgetFiles.widgetDir; it then dismisses the SaveThread's dialog
 * and hides the helper.
 */
package com.solrano.widget.views;

import android.text.TextUtils;

import com.solrano.widget.WidgetFiles;

class DismissRunnable implements Runnable {
  final SaveThread host;
  final int mode;
  final String text;

  DismissRunnable(SaveThread host, int mode, String text) {
    this.host = host;
    this.mode = mode;
    this.text = text;
  }

  @Override
  public void run() {
    if (TextUtils.isEmpty(host.clickListener.helper.savedName) && mode == 1) {
      host.clickListener.helper.activity.setWidgetInfo(WidgetFiles.widgetDir, text,
          text);
    }
    host.dialog.dismiss();
    host.clickListener.helper.hide();
  }
}
