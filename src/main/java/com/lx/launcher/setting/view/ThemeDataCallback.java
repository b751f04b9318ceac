/*
 * Receives the theme-type load result and passes the ThemeClassList in msg.obj to
 * page.onTypesLoaded along with its isCache flag; the start event is ignored.
 */
package com.lx.launcher.setting.view;

import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ThemeClassList;

class ThemeDataCallback implements SingleExecuteTask.TaskListener {
  final ThemeMainPage page;

  ThemeDataCallback(ThemeMainPage page) {
    this.page = page;
  }

  public void onStart(int id, boolean isCache) {
  }

  public void onFinish(int id, boolean isCache, Message msg) {
    this.page.onTypesLoaded((ThemeClassList) msg.obj, isCache);
  }
}
