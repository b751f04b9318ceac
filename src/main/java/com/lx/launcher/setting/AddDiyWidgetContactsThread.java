/*
 * Exports contact photos into the "contacts" data path on a background thread and reports the
 * outcome to the given handler: message what 1 when the export returns true, what 0 when it
 * returns false.
 */
package com.lx.launcher.setting;

import android.os.Handler;

import com.lx.launcher.util.DownloadPaths;
import com.lx.launcher.util.ThumbnailManager;

final class AddDiyWidgetContactsThread extends Thread {
    final AddDiyWidgetAct activity;
    final Handler handler;
    
    AddDiyWidgetContactsThread(AddDiyWidgetAct activity, Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        try {
            boolean result = ThumbnailManager.getInstance().exportContactPhotos(activity, DownloadPaths.getDatPath("contacts"));
            if (result) {
                handler.sendEmptyMessage(1);
            }
            else {
                handler.sendEmptyMessage(0);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        }
    }
}
