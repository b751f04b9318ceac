/*
 * Receives the theme export result and posts it to rootLayout's message queue, where
 * ShareThemeResultRunnable handles it on the UI thread.
 */
package com.lx.launcher.setting;

import com.lx.launcher.db.FileCache;

class ShareThemeQueryCallback implements FileCache.LoadCallback {

    final ShareThemeClickListener owner;

    ShareThemeQueryCallback(ShareThemeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int code, String themeName, int version) {
        owner.activity.rootLayout.post(new ShareThemeResultRunnable(this, code, themeName, version));
    }
}
