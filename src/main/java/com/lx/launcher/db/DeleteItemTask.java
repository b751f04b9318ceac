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
     * Any exception from update2 is swallowed, so a failed write gives no signal.
     */
    public void run() {
        try {
            model.workspaceDbHelper.update2(item);
        } catch (Exception e) {
        }
    }
}
