/*
 * Keeps a package's flag bits in StatusBarManager in step with the four check boxes of an app row.
 * It then updates that row's switch to show whether any bit is still set.
 */
package com.talnotor.statusbar;

import android.view.View;
import android.widget.CheckBox;

import com.lx.launcher8pro2.R;

class AppCheckBoxClickListener implements View.OnClickListener{
	final StatusBarListen.AppGroup group;
	AppCheckBoxClickListener(StatusBarListen.AppGroup group){
		this.group = group;
	}
	@Override
	public void onClick(View view) {
		StatusBarListen.AppGroup.AppItemTag appTag = (StatusBarListen.AppGroup.AppItemTag)view.getTag();
		if(appTag == null) return;
		String pkg = appTag.app.packageName;
		if(pkg == null) return;
		StatusBarManager statusBarManager = StatusBarManager.getInstance(this.group.statusBarListen);
		int flag = statusBarManager.getFlags(pkg);
		int checkedFlag;
		// Each check box owns one bit: tile 1, toast 2, state 4, lock 8. An unknown id yields 0,
		// so the flags are written back unchanged.
		switch(view.getId()){
		case R.id.check_tile : {
			checkedFlag = 1;
			break;
		}
		case R.id.check_toast : {
			checkedFlag = 2;
			break;
		}
		case R.id.check_state : {
			checkedFlag = 4;
			break;
		}
		case R.id.check_lock : {
			checkedFlag = 8;
			break;
		}
		default : {
			checkedFlag = 0;
			break;
		}
		}
		
		if(((CheckBox)view).isChecked()){
			flag |= checkedFlag;
		}else{
			flag &= ~checkedFlag;
		}
		
		statusBarManager.setFlags(pkg, flag);
		// The switch reads as on while any bit remains. For example, flags 5 with the state box
		// cleared become 5 & ~4 = 1, so the switch stays on.
		appTag.switchButton.setState(flag != 0);
	}
}
