/*
 * Task listener for loading theme details. It ignores the start event and, on finish, casts the
 * message object to ThemeDetail and passes it, with the notify flag, to the activity.
 */
package com.lx.launcher.setting;

import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ThemeDetail;

final class ThemeDownloadCallback implements SingleExecuteTask.TaskListener {
    final ThemeDetailAct activity;
    
    ThemeDownloadCallback(ThemeDetailAct activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onStart(int what, boolean isNotifyUI) {
    }
    
    @Override
    public void onFinish(int what, boolean isNotifyUI, Message msg) {
        ThemeDetail themeItem = (ThemeDetail)msg.obj;
        activity.onDetailLoaded(themeItem, isNotifyUI);
    }
}
