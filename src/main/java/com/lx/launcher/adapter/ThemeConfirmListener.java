/*
 * Positive-button listener for the theme-select dialog: clicking applies the captured download
 * record through ThemeSelectClick.applyTheme, which starts the theme load.
 */
package com.lx.launcher.adapter;

import android.view.View;

import z.hol.net.download.task.DownloadRecord;

class ThemeConfirmListener implements View.OnClickListener {

    final DownloadRecord theme;

    final ThemeSelectClick selectClick;

    ThemeConfirmListener(ThemeSelectClick themeSelectClick, DownloadRecord download) {

        this.selectClick = themeSelectClick;
        this.theme = download;
    }

    @Override
    public void onClick(View view) {
        selectClick.applyTheme(theme);
    }
}
