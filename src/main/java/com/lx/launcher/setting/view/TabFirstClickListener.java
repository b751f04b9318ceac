/*
 * Forwards a click to the detail page's onActionClicked with action index 0.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class TabFirstClickListener implements View.OnClickListener {
   final ThemeDetailPage2 owner;


   TabFirstClickListener(ThemeDetailPage2 owner) {
      this.owner = owner;
   }

   public void onClick(View v) {
      this.owner.onActionClicked(0);
   }
}
