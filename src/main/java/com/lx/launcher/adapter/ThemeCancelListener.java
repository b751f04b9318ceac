/*
 * Negative-button listener for the theme-select dialog; its empty click handler applies nothing.
 */
package com.lx.launcher.adapter;

import android.view.View;

class ThemeCancelListener implements View.OnClickListener{

    final ThemeSelectClick selectClick;

    ThemeCancelListener(ThemeSelectClick themeSelectClick) {

        this.selectClick = themeSelectClick;
    }

    @Override
    public void onClick(View view) {

    }
}
