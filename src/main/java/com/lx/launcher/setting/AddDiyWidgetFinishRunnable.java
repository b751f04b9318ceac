/*
 * Runs on the UI thread after AddDiyWidgetCopyThread. It dismisses the progress dialog and, only
 * when the widget data was parsed, adds the widget to the launcher and closes the activity.
 */
package com.lx.launcher.setting;

import com.solrano.widget.WidgetFileManager;
import com.lx.launcher.AnallApp;

final class AddDiyWidgetFinishRunnable implements Runnable {
    final AddDiyWidgetCopyThread task;
    final WidgetFileManager.WidgetData widget;
    
    AddDiyWidgetFinishRunnable(AddDiyWidgetCopyThread task, WidgetFileManager.WidgetData widget) {
        this.task = task;
        this.widget = widget;
    }
    
    @Override
    public void run() {
        task.dialog.dismiss();
        if (widget != null) {
            // Every ".widget" in the name is removed, so "clock.widget" is passed as "clock".
            AnallApp.getInstance().launcher.addDiyWidget(task.callback.title, task.widgetName.replace(".widget", ""), widget);
            task.activity.finish();
        }
    }
}
