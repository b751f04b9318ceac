/*
 * Action button of the theme info page; a click asks the detail activity to share the theme.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class ThemeInfoButtonListener implements View.OnClickListener {
    final ThemeInfoPage owner;

    ThemeInfoButtonListener(ThemeInfoPage themeInfoPage) {
        this.owner = themeInfoPage;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.shareTheme();
    }
}
