/*
 * Listener for the theme check that precedes an upload. When the check succeeds, header code 0
 * shows a same-theme toast and stops; any other code opens a progress dialog and starts a
 * GroupItemsTask that uploads the theme file, with ThemeUploadProgressListener updating the dialog
 * and ThemeUploadResultCallback handling the reply.
 */
package com.lx.launcher.setting;

import android.app.ProgressDialog;
import android.os.Message;

import com.app.common.task.SingleExecuteTask;
import com.app.common.util.ToastUtils;
import com.lx.launcher.db.FileCache;
import com.lx.launcher.online.ThemeCheck;
import com.lx.launcher.task.GroupItemsTask;
import com.lx.launcher8pro2.R;

class ThemeUploadCallback implements SingleExecuteTask.TaskListener {

    final ShareThemeAct activity;
    final String themeName;

    ThemeUploadCallback(ShareThemeAct act, String themeName) {
        this.activity = act;
        this.themeName = themeName;
    }

    @Override
    public void onStart(int rId, boolean dataLoaded) {
    }

    @Override
    public void onFinish(int rId, boolean success, Message msg) {
        ThemeCheck result = (ThemeCheck) msg.obj;
        // A null or failed result does nothing and shows no toast.
        if (result != null && !result.isFailed()) {
            if (result.header.code == 0) {
                ToastUtils.postToast(activity,
                        activity.getString(R.string.share_same_theme));
            } else {
                ProgressDialog dialog = activity.createProgressDialog();
                dialog.show();

                // The file path is built from activity.themePath, the same path handed to the
                // export.
                String path = FileCache.getThemeFilePath(activity.themePath);
                // The task is kept on activity.loader so ThemeUploadCancelListener can cancel it.
                activity.loader = new GroupItemsTask(activity, "http://themes.example/wp8/ThemeAdd.aspx",
                        themeName, new String[] {
                            path
                        }, new ThemeUploadProgressListener(this, dialog));
                activity.loader.setListener(
                        new ThemeUploadResultCallback(this, dialog))
                        .executeOnce();
            }
        }
    }
}
