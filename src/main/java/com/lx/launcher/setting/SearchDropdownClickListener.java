/*
 * Shows the engine popup below the tapped view, 10 px left and 20 px down; a tap while it is
 * showing does nothing.
 */
package com.lx.launcher.setting;

import android.view.View;

class SearchDropdownClickListener implements View.OnClickListener
{
  final SearchAct activity;
  
  SearchDropdownClickListener(SearchAct act)
  {
    this.activity = act;
  }
  
  public void onClick(View view)
  {
    if (!this.activity.popupWindow.isShowing()) {
      this.activity.popupWindow.showAsDropDown(view, -10, 20);
    }
  }
}
