/*
 * Opens the StatusBarListen app list for a result under request code 98. If the settings activity
 * reports it is locked, the click does nothing.
 */
package com.talnotor.statusbar;

import android.content.Intent;
import android.view.View;

class OpenStatusBarListListener implements View.OnClickListener{
	final StatusBarSettingsAct activity;
	
	OpenStatusBarListListener(StatusBarSettingsAct activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if(!activity.isLocked()){
			Intent listIntent = new Intent(activity, StatusBarListen.class);
			activity.startActivityForResult(listIntent, 98);
		}
	}
}
