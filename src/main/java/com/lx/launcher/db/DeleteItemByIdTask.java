/*
 * Runnable that deletes one workspace row by its id through the model's workspace database helper.
 */
package com.lx.launcher.db;

class DeleteItemByIdTask implements Runnable {
    final LauncherModel model;
    final long id;

    DeleteItemByIdTask(LauncherModel l, long i) {
        model = l;
        id = i;
    }

    public void run() {
        model.workspaceDbHelper.deleteById(id);
    }
}
