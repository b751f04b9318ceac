/*
 * Shows a refreshing toast, then passes a RefreshToastRunnable wrapping this listener to the
 * launcher model's runAfterLoad, using the application object as context.
 */
package com.lx.launcher.setting.view;

import android.view.View;
import android.widget.Toast;

import com.lx.launcher.AnallApp;
import com.lx.launcher8pro2.R;

class RefreshClickListener implements View.OnClickListener {
    final AppListSettingView owner;

    RefreshClickListener(AppListSettingView appListSettingView) {
        this.owner = appListSettingView;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(this.owner.context, this.owner.activity.getString(R.string.refreshing), 300).show();
        // The application object must be an AnallApp, or this cast throws.
        AnallApp app = (AnallApp) this.owner.activity.getApplication();
        app.getLauncherModel().runAfterLoad(app, new RefreshToastRunnable(this));
    }
}
