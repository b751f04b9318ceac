/*
 * Broadcasts the statusbar hide action with act_extra 1. StatusBarReceiver turns this into bit 256
 * on the bar service before its delayed HIDE_BAR.
 */
package com.talnotor.statusbar;

import android.content.Intent;

class HideStatusBarTask implements Runnable{
	final ExpendAct activity;
	
	HideStatusBarTask(ExpendAct activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Intent hide = new Intent("com.talnotor.launcher.statusbar.hide");
		hide.putExtra("act_extra", 1);
		activity.sendBroadcast(hide);
	}
}
