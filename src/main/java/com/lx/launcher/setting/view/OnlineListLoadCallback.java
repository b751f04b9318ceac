package com.lx.launcher.setting.view;

import android.os.Message;

import com.app.common.task.BaseTask;
import com.lx.launcher.data.ThemeListResult;

class OnlineListLoadCallback implements BaseTask.TaskCallback {

    final ThemeOnlineListPage page;

    OnlineListLoadCallback(ThemeOnlineListPage page) {
        this.page = page;
    }

    @Override
    public void onTaskStart(int id, boolean refresh) {
    }

    @Override
    public void onTaskFinish(int id, boolean refresh, Message message) {
        // The task result arrives in message.obj. onLoaded also accepts null or a failed result.
        page.onLoaded(refresh, (ThemeListResult) message.obj);
    }
}
