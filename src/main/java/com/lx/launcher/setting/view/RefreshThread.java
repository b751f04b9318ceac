/*
 * Background worker for the contact refresh: exports contact photos into the contacts data
 * directory, then posts 1 on success or 0 otherwise to the supplied handler.
 */
package com.lx.launcher.setting.view;

import android.os.Handler;

import com.lx.launcher.util.DownloadPaths;
import com.lx.launcher.util.ThumbnailManager;

class RefreshThread extends Thread {
    final Handler handler;
    final RefreshContactsClickListener owner;

    RefreshThread(RefreshContactsClickListener refreshContactsClickListener, Handler handler) {
        this.owner = refreshContactsClickListener;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            if (ThumbnailManager.getInstance().exportContactPhotos(this.owner.owner.context, DownloadPaths.getDatPath("contacts"))) {
                this.handler.sendEmptyMessage(1);
            } else {
                this.handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.sendEmptyMessage(0);
        }
    }
}
