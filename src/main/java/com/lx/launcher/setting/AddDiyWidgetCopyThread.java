/*
 * Copies a widget file from the WidgetFiles directory into the app's widget directory under a new
 * name, off the UI thread, and then reads it back as WidgetData. If the copy fails, it dismisses
 * the progress dialog and posts a failure toast. If it succeeds, it hands the parsed data to
 * AddDiyWidgetFinishRunnable, which is posted to the activity's root layout so the finishing work
 * runs on the UI thread.
 */
package com.lx.launcher.setting;

import android.app.ProgressDialog;

import com.app.common.util.ToastUtils;
import com.solrano.widget.WidgetFileManager;
import com.solrano.widget.WidgetFiles;
import com.lx.launcher.AnallApp;
import com.lx.launcher.util.LauncherUtil;
import com.lx.launcher8pro2.R;

final class AddDiyWidgetCopyThread extends Thread {
    final String fileName;
    final com.lx.launcher.setting.AddDiyWidgetAct.WidgetItem callback;
    final ProgressDialog dialog;
    final String widgetName;
    final AddDiyWidgetAct activity;
    
    AddDiyWidgetCopyThread(AddDiyWidgetAct activity, String fileName, String widgetName, ProgressDialog dialog, com.lx.launcher.setting.AddDiyWidgetAct.WidgetItem callback) {
        super();
        this.activity = activity;
        this.fileName = fileName;
        this.widgetName = widgetName;
        this.dialog = dialog;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        // The source name and the target name can differ: fileName is read from
        // WidgetFiles.widgetDir, and widgetName is written under AnallApp.widgetDir.
        boolean result = LauncherUtil.copyFile(WidgetFiles.widgetDir + fileName, AnallApp.widgetDir + widgetName);
        if (!result) {
            dialog.dismiss();
            ToastUtils.postToast(activity, activity.getString(R.string.add_failed));
        }
        else {
            // The parsed data may be null, and AddDiyWidgetFinishRunnable checks for that before
            // using it.
            WidgetFileManager.WidgetData widget = WidgetFileManager.readWidgetData(AnallApp.widgetDir, widgetName);
            activity.rootLayout.post(new AddDiyWidgetFinishRunnable(this, widget));
        }
    }
}
