/*
 * Handles the negative button of the save-theme dialog; its click handler performs no action.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
   final SaveClickListener owner;


   CancelClickListener2(SaveClickListener owner) {
      this.owner = owner;
   }

   public void onClick(View v) {
   }
}
