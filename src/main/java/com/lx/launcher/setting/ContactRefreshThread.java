/*
 * Exports contact photos into the "contacts" data path on a background thread started by
 * AddSpecialItemClickListener. It then reports through the handler: what 1 when the export returns
 * true, and what 0 when it returns false.
 */
package com.lx.launcher.setting;

import android.os.Handler;

import com.lx.launcher.util.DownloadPaths;
import com.lx.launcher.util.ThumbnailManager;

final class ContactRefreshThread extends Thread {
    final AddSpecialItemClickListener owner;
    final Handler handler;
    
    ContactRefreshThread(AddSpecialItemClickListener owner, Handler handler) {
        super();
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            boolean result = ThumbnailManager.getInstance().exportContactPhotos(owner.activity, DownloadPaths.getDatPath("contacts"));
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
