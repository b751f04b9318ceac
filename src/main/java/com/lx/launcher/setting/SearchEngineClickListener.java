package com.lx.launcher.setting;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

class SearchEngineClickListener implements View.OnClickListener
{
  final SearchAct activity;
  
  SearchEngineClickListener(SearchAct paramSearchAct)
  {
    this.activity = paramSearchAct;
  }
  
  public void onClick(View paramView)
  {
    Drawable[] arrayOfDrawable = null;
    if ((paramView instanceof TextView))
    {
      // Without a tag, the previous searchUrl is kept and checked again.
      if (paramView.getTag() != null) {
    	activity.searchUrl = paramView.getTag().toString();
      }
      if (activity.searchUrl.indexOf("google") > 0) {
    	activity.prefs.setSearchEngine(1);
      } else {
    	activity.prefs.setSearchEngine(0);
      }
      arrayOfDrawable = ((TextView)paramView).getCompoundDrawables();
    }
    if (arrayOfDrawable != null) {
      // The clicked item's left drawable becomes the engine icon.
      this.activity.searchTypeIcon.setImageDrawable(arrayOfDrawable[0]);
    }
    // The popup is dismissed on every click, even one from a non-TextView.
    this.activity.popupWindow.dismiss();
  }
}
