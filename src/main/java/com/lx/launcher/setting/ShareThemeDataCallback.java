/*
 * Task listener for loading theme categories: onStart does nothing, and onFinish casts the message
 * object to ThemeClassList and hands it, with the success flag, to onClassesLoaded.
 */
package com.lx.launcher.setting;

import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ThemeClassList;

class ShareThemeDataCallback implements SingleExecuteTask.TaskListener {

    final ShareThemeAct activity;

    ShareThemeDataCallback(ShareThemeAct act) {
        this.activity = act;
    }

    @Override
    public void onStart(int id, boolean dataLoaded) {
    }

    @Override
    public void onFinish(int id, boolean success, Message msg) {
        activity.onClassesLoaded((ThemeClassList) msg.obj, success);
    }
}
