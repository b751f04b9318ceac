/*
 * Applies an entry picked from the engine popup. A TextView's tag becomes searchUrl, the engine
 * number is stored in prefs, its left drawable becomes the type icon, and the popup closes.
 */
package com.lx.launcher.setting;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

class SearchEngineClickListener implements View.OnClickListener
{
  final SearchAct activity;
  
  SearchEngineClickListener(SearchAct act)
  {
    this.activity = act;
  }
  
  public void onClick(View view)
  {
    Drawable[] arrayOfDrawable = null;
    if ((view instanceof TextView))
    {
      if (view.getTag() != null) {
    	activity.searchUrl = view.getTag().toString();
      }
      // indexOf > 0 stores 1 only when "google" appears after the first character. With a null tag
      // the old searchUrl is tested again.
      if (activity.searchUrl.indexOf("google") > 0) {
    	activity.prefs.setSearchEngine(1);
      } else {
    	activity.prefs.setSearchEngine(0);
      }
      arrayOfDrawable = ((TextView)view).getCompoundDrawables();
    }
    if (arrayOfDrawable != null) {
      // Index 0 of getCompoundDrawables is the left drawable.
      this.activity.searchTypeIcon.setImageDrawable(arrayOfDrawable[0]);
    }
    this.activity.popupWindow.dismiss();
  }
}
