/*
 * Opens SettingDeskItemsAct on page 300 using the owning SettingPanel's context and activity. It
 * uses startActivity, so no result comes back to the panel.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.lx.launcher.setting.SettingDeskItemsAct;

/**
 * 选择需要显示的桌面元素监听事件
 */
class DeskItemsClickListener implements View.OnClickListener {
        final SettingPanel owner;

        DeskItemsClickListener(SettingPanel settingpanel) {
            super();
            owner = settingpanel;
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent(owner.context, SettingDeskItemsAct.class);
            i.putExtra("PAGE", 300);
            owner.activity.startActivity(i);
        }
    }
