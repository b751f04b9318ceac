/*
 * Handles taps on the theme list, where the meaning of a tap depends on page.selectedTab. On a
 * category tab, the tapped row is a ThemeType and opens a two-tab list page for that class. On tab
 * 0, the position picks a fixed entry: the boutique list, the category tab, or the download
 * screen.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lx.launcher.download.DownloadAct;
import com.lx.launcher.util.BitmapCache;
import com.lx.launcher8pro2.R;

class ThemeCategoryItemClickListener implements AdapterView.OnItemClickListener {
  final ThemeMainPage page;

  ThemeCategoryItemClickListener(ThemeMainPage page) {
    this.page = page;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    String title;
    String server_url;
    if (this.page.selectedTab > 0) {
      ThemeMainPage.ThemeType item = (ThemeMainPage.ThemeType) parent.getItemAtPosition(position);
      // Two lists of twelve per page for this class id, paired by index: sort 4 under the top
      // title and sort 2 under the new title.
      String url = "http://themes.example/wp8/ThemeList.aspx?pagesize=12&sort=4&classid=" + item.id;
      title = this.page.activity.getString(R.string.top);
      String title2 = this.page.activity.getString(R.string.theme_new);
      server_url = "http://themes.example/wp8/ThemeList.aspx?pagesize=12&sort=2&classid=" + item.id;
      this.page.openListPage(new String[]{title, title2}, new String[]{url, server_url}, 1, item.name);
      return;
    }
    // The cache is cleared on every tab-0 tap, unused positions included.
    BitmapCache.removeMatching("ThemeMainAct");
    switch (position) {
      case 0:
        title = this.page.activity.getString(R.string.boutique);
        server_url = "http://themes.example/wp8/ThemeList.aspx?pagesize=10&sort=1";
        this.page.openListPage(new String[]{title}, new String[]{server_url}, 0, "");
        return;
      case 1:
        this.page.selectedTab = 1;
        this.page.updateRefreshMode();
        // The category tab reuses its adapter when it holds rows; otherwise it loads types with
        // false, unlike pull-to-refresh, which passes true.
        if (this.page.tabAdapters[1] == null || this.page.tabAdapters[1].getCount() == 0) {
          this.page.loadTypes(false);
          return;
        } else {
          this.page.listView.setAdapter(this.page.tabAdapters[1]);
          return;
        }
      case 2:
      case 3:
        Intent intent = new Intent(this.page.activity, DownloadAct.class);
        this.page.activity.startActivity(intent);
        return;
      default:
        return;
    }
  }
}
