/*
 * Treats the row switch as a master toggle. Turning it on ticks the tile and state boxes and
 * stores flags 5 (bits 1 and 4); turning it off clears both boxes and stores 0.
 */
package com.talnotor.statusbar;

import com.lx.launcher.setting.view.SeekButton;

class AppSeekButtonListener implements SeekButton.TouchOverListener{
	final StatusBarListen.AppGroup group;
	AppSeekButtonListener(StatusBarListen.AppGroup group){
		this.group = group;
	}
	@Override
	public void onTouchOver(SeekButton button, boolean isOn) {
		StatusBarListen.AppGroup.AppItemTag appTag = (StatusBarListen.AppGroup.AppItemTag)button.getTag();
		if(appTag == null){
			// Without a row tag there is nothing to update, so the switch is flipped back to its
			// previous state.
			button.setState(!isOn); 
		}else{
			appTag.tileCheckBox.setChecked(isOn);
			appTag.stateCheckBox.setChecked(isOn);
			String pkg = appTag.app.packageName;
			if(pkg != null){
				int flag = isOn ? 5 : 0;
				StatusBarManager.getInstance(this.group.statusBarListen).setFlags(pkg, flag);
			}
		}
	}
}
