/*
 * Submit handler for a theme comment: it checks login first, then that a score was chosen and text
 * entered, and only then calls submitComment with the text.
 */
package com.lx.launcher.setting;

import android.text.TextUtils;
import android.view.View;

import com.app.common.util.ToastUtils;
import com.lx.launcher8pro2.R;
import com.lansavik.login.account.LoginChecker;
import com.lansavik.login.ui.LoginAllFragment;

class CommentSubmitListener implements View.OnClickListener {

    final ThemeCommentAct activity;

    CommentSubmitListener(ThemeCommentAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        String content = activity.commentEditText.getText().toString();

        // Logged-out users are sent to the login screen and nothing is submitted; score and text
        // are not checked in that case.
        if (!LoginChecker.isLoggedIn(activity.getBaseContext())) {
            LoginAllFragment.launch(activity.getBaseContext());
        } else {
            // A score below 1 means no star was picked; this check comes before the empty-text
            // check, so at most one toast shows per click.
            if (activity.score < 1) {
                ToastUtils.postToast(activity,
                        activity.getString(R.string.please_theme_score));
            } else if (TextUtils.isEmpty(content)) {
                // TextUtils.isEmpty is true only for null or zero length, so text of spaces alone
                // passes.
                ToastUtils.postToast(activity,
                        activity.getString(R.string.please_input_content));
            } else {
                activity.submitComment(content);
            }
        }
    }
}
