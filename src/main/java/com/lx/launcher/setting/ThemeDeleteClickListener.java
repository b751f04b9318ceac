/*
 * Deletes the theme being shown and closes the detail screen. For a local theme, it removes the
 * file, shows a toast when the delete reports success, and drops the theme's download task. For an
 * installed theme package, it opens the system uninstall screen instead.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.common.util.ToastUtils;
import com.lx.launcher.db.FileCache;
import com.lx.launcher.download.DownloadManager;
import com.lx.launcher8pro2.R;

import java.io.File;

final class ThemeDeleteClickListener implements View.OnClickListener {
    final ThemeDetailAct activity;
    
    ThemeDeleteClickListener(ThemeDetailAct activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.themeInfo.isLocal()) {
            File file = new File(FileCache.getThemeFilePath(activity.themeInfo.fileName));
            boolean isSuccess = file.delete();
            if (isSuccess) {
                ToastUtils.showToast(v.getContext(), R.string.delete_succeed);
            }
            // The download task is removed whether or not the file delete succeeded. It is keyed
            // by the theme directory and the file name plus ".anall".
            DownloadManager.getInstance(activity).removeTask(FileCache.getThemeDir(), activity.themeInfo.fileName + ".anall");
        }
        else {
            Uri packageUri = Uri.parse("package:" + activity.themeInfo.resolveInfo.activityInfo.packageName);
            Intent intent = new Intent("android.intent.action.DELETE", packageUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, 1);
        }
        // finish runs in both branches, including right after the uninstall screen is started.
        activity.finish();
    }
}
