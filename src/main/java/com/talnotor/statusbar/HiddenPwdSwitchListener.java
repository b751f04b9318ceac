/*
 * Turning the switch on opens HiddenAppPwdAct. Turning it off shows the closed status text and
 * stores an empty password in config.
 */
package com.talnotor.statusbar;

import android.content.Intent;

import com.lx.launcher.setting.HiddenAppPwdAct;
import com.lx.launcher.setting.view.SeekButton;
import com.lx.launcher8pro2.R;

class HiddenPwdSwitchListener implements SeekButton.TouchOverListener{
	final StatusBarListen statusBarListen;
	HiddenPwdSwitchListener(StatusBarListen statusBarListen){
		this.statusBarListen = statusBarListen;
	}
	@Override
	public void onTouchOver(SeekButton button, boolean isOn) {
		if(isOn){
			statusBarListen.startActivity(new Intent(statusBarListen, HiddenAppPwdAct.class));
		}else{
			statusBarListen.pwdStatusText.setText(String.format(
					statusBarListen.getString(R.string.hidden_app_pwd_status), 
					statusBarListen.getString(R.string.close)));
			statusBarListen.config.setPassword("");
		}
	}
}
