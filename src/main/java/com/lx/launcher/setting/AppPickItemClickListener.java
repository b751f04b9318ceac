/*
 * Handles a tap in the app picker list when single selection is active. In multi-selection mode,
 * taps do nothing here.
 */
package com.lx.launcher.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnotor.app.model.AppInfo;

final class AppPickItemClickListener implements AdapterView.OnItemClickListener {
    final AppPickAct activity;
    
    AppPickItemClickListener(AppPickAct activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.multi) {
            // When a shortcut type is set, row 0 is the shortcut entry, so tapping it opens the
            // shortcut picker instead of returning an app.
            if (activity.shortCutType > 0 && position == 0) {
                activity.pickShortcut();
            }
            else {
                // 选择应用程序
                AppInfo app = (AppInfo)(parent.getItemAtPosition(position));
                
                // The launching intent is reused as the result and carries the app's component
                // under "extral_info".
                Intent intent = activity.getIntent();
                intent.putExtra("extral_info", app.intent.getComponent());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
