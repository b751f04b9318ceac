/*
 * Switches the detail activity's view pager to index 1, the second page.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class TabSwitchClickListener implements View.OnClickListener {
   final ThemeDetailPage2 owner;


   TabSwitchClickListener(ThemeDetailPage2 owner) {
      this.owner = owner;
   }

   public void onClick(View v) {
      this.owner.activity.viewPager.setCurrentItem(1);
   }
}
