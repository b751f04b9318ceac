/*
 * Pull-to-refresh on the theme list reloads the types with true, whereas a category-tab tap loads
 * with false; it supplies no label.
 */
package com.lx.launcher.setting.view;

import android.widget.ListView;

import com.lx.launcher.view.PullToRefreshBase;

class ThemeListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
  final ThemeMainPage page;

  ThemeListRefreshListener(ThemeMainPage page) {
    this.page = page;
  }

  public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    this.page.loadTypes(true);
  }

  public String getLabel() {
    return null;
  }
}
