/*
 * Completes a save on the handler's thread: it dismisses the progress dialog only while the
 * activity is alive, then always reloads the grid.
 */
package com.lx.launcher.setting.view;

class SaveDoneRunnable implements Runnable {
   final SaveThemeThread owner;


   SaveDoneRunnable(SaveThemeThread owner) {
      this.owner = owner;
   }

   public void run() {
      if(this.owner.owner.activity3 != null && !this.owner.owner.activity3.isFinishing()) {
         this.owner.dialog.dismiss();
      }

      this.owner.owner.adapter.reload();
   }
}
