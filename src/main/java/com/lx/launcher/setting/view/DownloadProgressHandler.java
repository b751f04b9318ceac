/*
 * Tracks a theme download on the detail screen. Each tick reads the download state and the stored
 * task's byte counts, shows a percentage in the progress bar, and updates the action buttons and
 * bottom bar when the state changes. On completion it hides the bar and toasts the finished title;
 * if prepareDownload accepts the entry, it refreshes the buttons again.
 */
package com.lx.launcher.setting.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.app.common.util.ToastUtils;
import com.lx.launcher.db.DownloadDao;
import com.lx.launcher.download.DownloadItem;
import com.lx.launcher.download.DownloadManager;
import com.lx.launcher8pro2.R;

/**
 * Polls the download status of the current theme's url with message 100, every 2 s, until the
 * download reaches state 8 or fails with state 32.
 */
class DownloadProgressHandler extends Handler {
   final ThemeDetailPage2 owner;


   DownloadProgressHandler(ThemeDetailPage2 owner) {
      this.owner = owner;
   }

   public void handleMessage(Message msg) {
      if(msg.what == 100) {
         String status = this.owner.activity.themeEntry.downloadUrl;
         DownloadManager dm = DownloadManager.getInstance(this.owner.activity);
         int state = dm.getStatus(status);

         // currentTab holds the shown percentage here and is reset to 0 on every tick, so a task
         // with no known total length displays 0.
         this.owner.activity.currentTab = 0;
         DownloadItem item = DownloadDao.getInstance().getTaskByUrl(status);
         if(item.getTotalLength() > 0L) {
            // Example: 512 of 2048 bytes gives 100*512/2048 = 25. The result is capped at 99 and
            // floored at 0, so the bar never shows 100 and is never negative.
            this.owner.activity.currentTab = (int)(100L * item.getDownloaded() / item.getTotalLength());
            this.owner.activity.currentTab = this.owner.activity.currentTab <= 99?this.owner.activity.currentTab:99;
            if(this.owner.activity.currentTab < 0) {
               this.owner.activity.currentTab = 0;
            }
         }

         this.owner.progressBar.setProgress(this.owner.activity.currentTab);
         if(state == 8) {
            // Drops any queued poll so no further ticks run after completion.
            this.owner.pollHandler.removeMessages(100);
            this.owner.activity.defaultVisibility = View.GONE;
            this.owner.progressBar.setVisibility(this.owner.activity.defaultVisibility);
            ToastUtils.showToast(this.owner.activity, item.getTitle() + " " + this.owner.activity.getString(R.string.download_finish_msg));
            if(this.owner.prepareDownload(this.owner.activity.themeEntry)) {
               this.owner.updateActionButtons();
               this.owner.refreshBottomBar();
            }
         } else if(state != 8) {
            // Buttons are rebuilt only when the state differs from pendingIndex; this handler
            // never assigns pendingIndex itself.
            if(this.owner.activity.pendingIndex != state) {
               this.owner.updateActionButtons();
               this.owner.refreshBottomBar();
            }

            // State 32 shows the failure toast and ends polling.
            if(state == 32) {
               ToastUtils.showToast(this.owner.activity, item.getTitle() + " " + this.owner.activity.getString(R.string.download_error_msg));
            } else {
               this.owner.pollHandler.sendEmptyMessageDelayed(100, 2000L);
            }
         }
      }

   }
}
