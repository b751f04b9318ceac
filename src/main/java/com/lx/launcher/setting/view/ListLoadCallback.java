/*
 * Acts as a task listener that casts the finished message's object to ReplyList and hands it, with
 * the cache flag, to the detail page's onCommentsLoaded; task start is ignored.
 */
package com.lx.launcher.setting.view;

import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ReplyList;

class ListLoadCallback implements SingleExecuteTask.TaskListener {
   final ThemeDetailPage2 owner;


   ListLoadCallback(ThemeDetailPage2 owner) {
      this.owner = owner;
   }

   @Override
   public void onStart(int code, boolean cache) {
   }

   @Override
   public void onFinish(int code, boolean cache, Message msg) {
      this.owner.onCommentsLoaded((ReplyList)msg.obj, cache);
   }
}
