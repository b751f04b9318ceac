/*
 * Forwards a tap on a theme picture to the detail activity's preview request with the page's
 * position; ThemePicPage attaches it only at position 0.
 */
package com.lx.launcher.setting.view;

import android.view.View;

class PicClickListener implements View.OnClickListener {
    final ThemePicPage owner;

    PicClickListener(ThemePicPage themePicPage) {
        this.owner = themePicPage;
    }

    @Override
    public void onClick(View v) {
        this.owner.activity.onPreviewRequested(this.owner.position);
    }
}
