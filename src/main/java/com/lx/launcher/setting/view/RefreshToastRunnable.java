/*
 * Shows a refresh-succeeded toast, using the context and activity of the page that owns the
 * enclosing RefreshClickListener.
 */
package com.lx.launcher.setting.view;

import android.widget.Toast;

import com.lx.launcher8pro2.R;

class RefreshToastRunnable implements Runnable {
   final RefreshClickListener owner;


   RefreshToastRunnable(RefreshClickListener owner) {
      this.owner = owner;
   }

   public void run() {
      Toast toast = Toast.makeText(this.owner.owner.context, this.owner.owner.activity.getString(R.string.refresh_succeed), 300);
      toast.show();
   }
}
