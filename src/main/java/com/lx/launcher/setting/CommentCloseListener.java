/*
 * Click handler that closes the theme comment screen by finishing its activity.
 */
package com.lx.launcher.setting;

import android.view.View;

class CommentCloseListener implements View.OnClickListener {

    final ThemeCommentAct activity;

    CommentCloseListener(ThemeCommentAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
