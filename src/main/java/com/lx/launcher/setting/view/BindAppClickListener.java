/*
 * Opens the app picker so the user can bind an app to the tile being edited; the pick returns to
 * the page's activity under request code 2.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.AppPickAct;
import com.lx.launcher8pro2.R;

class BindAppClickListener implements View.OnClickListener {
  final TileEditPage2 page;

  BindAppClickListener(TileEditPage2 page) {
    this.page = page;
  }

  public void onClick(View v) {
    Intent intent = new Intent(this.page.context, AppPickAct.class);
    intent.putExtra("extral_text", this.page.activity.getString(R.string.binding_app_title));
    // Shortcut mode 0 sends 2 and any other mode sends 1.
    intent.putExtra("extral_short_cut", this.page.theme.getShortcutMode() == 0 ? 2 : 1);
    this.page.activity.startActivityForResult(intent, 2);
  }
}
