/*
 * Empties the search input and hides the clear icon with GONE, which also frees its layout space.
 */
package com.lx.launcher.setting;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener
{
  final SearchAct activity;
  
  SearchClearClickListener(SearchAct act)
  {
    this.activity = act;
  }
  
  public void onClick(View view)
  {
    this.activity.searchInput.setText("");
    this.activity.cancelIcon.setVisibility(View.GONE);
  }
}
