/*
 * Forwards the end of a theme-list load task to the owning view, passing the success flag and the
 * message payload cast to ThemeList. Task start is ignored.
 */
package com.lx.launcher.setting.view;

import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ThemeList;

class GridLoadCallback implements SingleExecuteTask.TaskListener {
    final ThemeOnlineListView owner;

    GridLoadCallback(ThemeOnlineListView owner) {
        this.owner= owner;
    }

    @Override
    public void onStart(int id, boolean changed) {
    }

    @Override
    public void onFinish(int id, boolean success, Message msg) {
        owner.onLoadResult(success, (ThemeList) msg.obj);
    }
}
