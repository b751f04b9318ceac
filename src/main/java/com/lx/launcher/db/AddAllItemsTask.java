/*
 * Runnable that writes a whole list of workspace items through the model's workspace database
 * helper in one updateAll call, catching any exception it throws.
 */
package com.lx.launcher.db;

import java.util.ArrayList;

class AddAllItemsTask implements Runnable {
    final LauncherModel model;
    final ArrayList items;

    AddAllItemsTask(LauncherModel l, ArrayList i) {
        model = l;
        items = i;
    }

    public void run() {
        try {
            model.workspaceDbHelper.updateAll(items);
        } catch (Exception e) {
        }
    }
}
