/*
 * Click handler that holds a ThemeDetailPage; its onClick has an empty body, so the clicks it
 * receives do nothing.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class ThemeDetailEmptyClickListener implements View.OnClickListener {

    final ThemeDetailPage page;

    ThemeDetailEmptyClickListener(ThemeDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
    }
}
