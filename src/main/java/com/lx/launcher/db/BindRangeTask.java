/*
 * Binds one slice of an item list to the callbacks that the loader task resolves for the captured
 * target.
 */
package com.lx.launcher.db;

import java.util.ArrayList;

class BindRangeTask implements Runnable {
    final LauncherModel.LoaderTask binder;
    final LauncherModel.Callbacks target;
    final ArrayList items;
    final int start;
    final int count;

    /**
     * The fifth argument is a length, not an end index, and is stored as count.
     */
    BindRangeTask(LauncherModel.LoaderTask c, LauncherModel.Callbacks cb, ArrayList i, int s, int e) {
        binder = c;
        target = cb;
        items = i;
        start = s;
        count = e;
    }

    public void run() {
        final LauncherModel.Callbacks cb = binder.resolveCallbacks(target);

        if (cb != null) {
            // The end bound is start plus count; for example start 8 and count 4 pass 8 and 12 to
            // bindItems.
            cb.bindItems(items, start, start + count);
        }
    }

}
