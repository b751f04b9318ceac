/*
 * Runs after ShareImageThread finishes saving and passes that thread's progress dialog to the
 * detail page's applyTheme.
 */
package com.lx.launcher.setting.view;

class DismissRunnable implements Runnable {
   final ShareImageThread owner;


   DismissRunnable(ShareImageThread owner) {
      this.owner = owner;
   }

   public void run() {
      this.owner.owner.applyTheme(this.owner.dialog);
   }
}
