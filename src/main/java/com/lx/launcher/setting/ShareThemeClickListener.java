/*
 * Validates the share-theme form and starts exporting the theme. Checks run in order: a non-empty
 * trimmed name, a chosen category, then login; the first failure shows a toast or the login screen
 * and stops. On success FileCache exports activity.themePath asynchronously and
 * ShareThemeQueryCallback receives the result.
 */
package com.lx.launcher.setting;

import android.text.TextUtils;
import android.view.View;

import com.app.common.util.ToastUtils;
import com.lx.launcher.db.FileCache;
import com.lx.launcher8pro2.R;
import com.lansavik.login.account.LoginChecker;
import com.lansavik.login.ui.LoginAllFragment;

class ShareThemeClickListener implements View.OnClickListener {

    final ShareThemeAct activity;

    ShareThemeClickListener(ShareThemeAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        // The trimmed name is stored on the activity even when it then fails the check.
        activity.themeName = activity.themeNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(activity.themeName)) {
            ToastUtils.postToast(activity,
                    activity.getString(R.string.fill_theme_name));
            return;
        }

        // A classId below 1 means no category has been chosen yet.
        if (activity.classId < 1) {
            ToastUtils.postToast(activity,
                    activity.getString(R.string.select_category));
            return;
        }

        if (!LoginChecker.isLoggedIn(activity)) {
            LoginAllFragment.launch(activity);
            return;
        }

        FileCache fileCache = new FileCache();
        fileCache.exportThemeAsync(activity, activity.themePath,
                new ShareThemeQueryCallback(this));
    }
}
