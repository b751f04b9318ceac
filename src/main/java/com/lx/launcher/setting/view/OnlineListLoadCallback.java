/*
 * Bridges a finished list task back to ThemeOnlineListPage by casting the task message's object to
 * ThemeList and passing it, with the success flag, to onPageLoaded.
 */
package com.lx.launcher.setting.view;

import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.lx.launcher.online.ThemeList;

class OnlineListLoadCallback implements SingleExecuteTask.TaskListener {
    final ThemeOnlineListPage owner;

    OnlineListLoadCallback(ThemeOnlineListPage owner) {
        this.owner= owner;
    }

    @Override
    public void onStart(int id, boolean changed) {
    }

    @Override
    public void onFinish(int id, boolean success, Message msg) {
        // onPageLoaded treats a null or failed ThemeList as no new data and only ends the loading
        // state.
        owner.onPageLoaded((ThemeList) msg.obj, success);
    }
}
