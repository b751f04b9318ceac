/*
 * Opens the status bar settings screen, building the intent from the SettingPanel's context and
 * starting it from its activity with no result expected.
 */
package com.lx.launcher.setting.view;

import android.content.Intent;
import android.view.View;

import com.talnotor.statusbar.StatusBarSettingsAct;

/**
 * 状态栏设置监听事件
 */
class StatusBarClickListener implements View.OnClickListener {
		final SettingPanel owner;

		StatusBarClickListener(SettingPanel settingpanel) {
			super();
			owner = settingpanel;
		}

		@Override
		public void onClick(View v) {
			Intent i = new Intent(owner.context, StatusBarSettingsAct.class);
			owner.activity.startActivity(i);
		}
	}
