/*
 * Inserts one cell into the workspace database, then adds it to the shared static workspaceItems
 * list.
 */
package com.lx.launcher.db;

import com.lx.launcher.model.ItemCell;

class AddItemToModelTask implements Runnable {
    final LauncherModel model;
    final ItemCell item;

    AddItemToModelTask(LauncherModel l, ItemCell i) {
        model = l;
        item = i;
    }

    public void run() {
        model.workspaceDbHelper.insert(item);
        // Runs after insert, so the item joins the list only once insert has returned without
        // throwing.
        LauncherModel.workspaceItems.add(item);
    }
}
