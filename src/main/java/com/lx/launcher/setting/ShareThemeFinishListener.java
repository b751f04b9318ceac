/*
 * Click handler that closes the share-theme screen by finishing its activity.
 */
package com.lx.launcher.setting;

import android.view.View;

class ShareThemeFinishListener implements View.OnClickListener {

    final ShareThemeAct activity;

    ShareThemeFinishListener(ShareThemeAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
