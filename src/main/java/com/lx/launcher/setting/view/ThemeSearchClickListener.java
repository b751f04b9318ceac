/*
 * Opens the online theme list in search mode through the "extral_search" flag; it is started
 * without a result, so nothing chosen there is reported back here.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.ThemeOnlineListAct;

class ThemeSearchClickListener implements View.OnClickListener {
  final ThemeMainPage page;

  ThemeSearchClickListener(ThemeMainPage page) {
    this.page = page;
  }

  public void onClick(View v) {
    final Intent intent = new Intent(this.page.activity, ThemeOnlineListAct.class);
    intent.putExtra("extral_search", true);
    this.page.activity.startActivity(intent);
  }
}
