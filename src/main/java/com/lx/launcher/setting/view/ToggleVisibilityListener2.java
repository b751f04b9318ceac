/*
 * Toggles the detail page's download layout between GONE and VISIBLE and records the chosen value
 * in downloadVisibility; clicks do nothing while the activity has no tab views.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class ToggleVisibilityListener2 implements View.OnClickListener {
   final ThemeDetailPage2 owner;


   ToggleVisibilityListener2(ThemeDetailPage2 owner) {
      this.owner = owner;
   }

   public void onClick(View v) {
      if(this.owner.activity.tabViews != null) {
         // Any visibility other than GONE, including INVISIBLE, switches the layout to GONE.
         if(this.owner.downloadLayout.getVisibility() == View.GONE) {
            this.owner.downloadVisibility = View.VISIBLE;
            this.owner.downloadLayout.setVisibility(this.owner.downloadVisibility);
         } else {
            this.owner.downloadVisibility = View.GONE;
            this.owner.downloadLayout.setVisibility(this.owner.downloadVisibility);
         }
      }

   }
}
