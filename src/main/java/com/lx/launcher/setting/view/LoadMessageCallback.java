/*
 * Task listener for theme-list loading: onStart is ignored, and onFinish hands the success flag
 * and the message's ThemeList to the list page's onLoaded.
 */
package com.lx.launcher.setting.view;

import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ThemeList;

class LoadMessageCallback implements SingleExecuteTask.TaskListener {
    final ThemeListPage owner;

    LoadMessageCallback(ThemeListPage themeListPage) {
        this.owner = themeListPage;
    }

    @Override
    public void onStart(int what, boolean asyn) {
    }

    @Override
    public void onFinish(int what, boolean succeed, Message msg) {
        // msg.obj must be a ThemeList or null; any other type throws ClassCastException here.
        this.owner.onLoaded(succeed, (ThemeList) msg.obj);
    }
}
