/*
 * Deletes a cell's row by its id, then removes the first element equal to it from the shared
 * static workspaceItems list.
 */
package com.lx.launcher.db;

import com.lx.launcher.model.ItemCell;

class RemoveItemTask implements Runnable {
    final LauncherModel model;
    final ItemCell item;

    RemoveItemTask(LauncherModel l, ItemCell i) {
        model = l;
        item = i;
    }

    public void run() {
        model.workspaceDbHelper.deleteById(item.id);
        LauncherModel.workspaceItems.remove(item);
    }
}
