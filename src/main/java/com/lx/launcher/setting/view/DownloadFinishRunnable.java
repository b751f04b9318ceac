/*
 * Dismisses the progress dialog on the UI thread. A positive result code also sets
 * NoSearchAct.finishOnResume and closes the detail activity; zero or a negative code only
 * dismisses.
 */
package com.lx.launcher.setting.view;

import com.lx.launcher.NoSearchAct;

class DownloadFinishRunnable implements Runnable {
   final DownloadProgressListener owner;
   final int progress;


   DownloadFinishRunnable(DownloadProgressListener owner, int progress) {
      this.owner = owner;
      this.progress = progress;
   }

   public void run() {
      this.owner.dialog.dismiss();
      if(this.progress > 0) {
         NoSearchAct.finishOnResume = true;
         this.owner.owner.activity.finish();
      }

   }
}
