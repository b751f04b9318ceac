package com.lx.launcher.db;

import com.lx.launcher.model.ItemCell;

class DeleteItemTask implements Runnable {
    final LauncherModel model;
    final ItemCell item;

    DeleteItemTask(LauncherModel l, ItemCell i) {
        model = l;
        item = i;
    }

    /**
     * Any exception from update is swallowed, so a failed write gives no signal.
     */
    public void run() {
        try {
            model.workspaceDbHelper.update(item);
        } catch (Exception e) {
        }
    }
}
