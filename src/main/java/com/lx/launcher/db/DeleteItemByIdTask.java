package com.lx.launcher.db;

class DeleteItemByIdTask implements Runnable {
    final LauncherModel model;
    final long id;

    DeleteItemByIdTask(LauncherModel l, long i) {
        model = l;
        id = i;
    }

    /**
     * The id is passed to deleteByContainer, not to deleteById.
     */
    public void run() {
        model.workspaceDbHelper.deleteByContainer(id);
    }
}
