/*
 * Opens the search items settings screen as page 100 with request code 1, passing an item number
 * taken from searchConfig2.appName.
 */
package com.lx.launcher.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.common.util.NumberUtils;

class SearchSettingItemsClickListener implements View.OnClickListener
{
  final SearchAct activity;
  
  SearchSettingItemsClickListener(SearchAct act)
  {
    this.activity = act;
  }
  
  public void onClick(View view)
  {
    // Item is -1 without a config and 1 when appName is empty. Otherwise appName is parsed with 1
    // as the default, so "3" gives 3.
    int i = -1;
    if (this.activity.searchConfig2 != null)
    {
      boolean appNameEmpty = TextUtils.isEmpty(activity.searchConfig2.appName);
      i = 1;
      if (!appNameEmpty) {
        i = NumberUtils.parseInt(activity.searchConfig2.appName, 1);
      }
    }
    Intent intent = new Intent(this.activity.context, SettingSearchItemsAct.class);
    intent.putExtra("page", 100);
    intent.putExtra("item", i);
    this.activity.startActivityForResult(intent, 1);
  }
}
