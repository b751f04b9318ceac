/*
 * Acts as a task listener that casts the finished message's object to ThemeDetail and hands it,
 * with the cache flag, to the detail page's onThemeLoaded; task start is ignored.
 */
package com.lx.launcher.setting.view;

import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ThemeDetail;

class ItemUpdateCallback implements SingleExecuteTask.TaskListener {
   final ThemeDetailPage2 owner;


   ItemUpdateCallback(ThemeDetailPage2 owner) {
      this.owner = owner;
   }

   @Override
   public void onStart(int code, boolean cache) {
   }

   @Override
   public void onFinish(int code, boolean cache, Message msg) {
      this.owner.onThemeLoaded((ThemeDetail)msg.obj, cache);
   }
}
