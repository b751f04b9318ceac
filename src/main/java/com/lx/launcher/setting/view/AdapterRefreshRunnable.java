/*
 * Reloads the theme list page's adapter and refreshes its grid, doing nothing until the adapter
 * exists.
 */
package com.lx.launcher.setting.view;

class AdapterRefreshRunnable implements Runnable {
   final ThemeListPage2 owner;


   AdapterRefreshRunnable(ThemeListPage2 owner) {
      this.owner = owner;
   }

   public void run() {
      if(this.owner.adapter != null) {
         this.owner.adapter.reload();
         this.owner.adapter.notifyDataSetChanged();
      }

   }
}
