/*
 * Acts on the theme export result on the UI thread. Code -10, and code 2 with an empty name, both
 * show a read-failure toast; code 2 with a name stores the name and version on the share activity
 * and starts uploadTheme; any other code is turned into a toast by FileCache.showResultToast.
 */
package com.lx.launcher.setting;

import android.text.TextUtils;

import com.app.common.util.ToastUtils;
import com.lx.launcher.db.FileCache;
import com.lx.launcher8pro2.R;

class ShareThemeResultRunnable implements Runnable {

    final ShareThemeQueryCallback owner;
    final int code;
    final String themeName;
    final int version;

    ShareThemeResultRunnable(ShareThemeQueryCallback owner,
            int code, String themeName, int version) {
        this.owner = owner;
        this.code = code;
        this.themeName = themeName;
        this.version = version;
    }

    @Override
    public void run() {
        // owner.owner.activity is reached through the query callback, then the click listener,
        // then the share activity.
        if (code == -10) {
            ToastUtils.postToast(owner.owner.activity,
                    owner.owner.activity.getString(R.string.read_theme_fail));
        } else if (code == 2) {
            if (TextUtils.isEmpty(themeName)) {
                ToastUtils.postToast(owner.owner.activity,
                        owner.owner.activity.getString(R.string.read_theme_fail));
            } else {
                owner.owner.activity.tKeyValue = themeName;
                owner.owner.activity.themeValue = version;
                owner.owner.activity.uploadTheme();
            }
        } else {
            FileCache.showResultToast(owner.owner.activity, code);
        }
    }
}
