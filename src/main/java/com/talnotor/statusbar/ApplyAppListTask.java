/*
 * Replaces statusBarListen.appList with the loaded items, then calls notifyDataSetChanged so the
 * list redraws with them.
 */
package com.talnotor.statusbar;

import java.util.ArrayList;

class ApplyAppListTask implements Runnable{
	
	final StatusBarListen.AppListLoader owner;
	final ArrayList items;
	
	ApplyAppListTask(StatusBarListen.AppListLoader owner, ArrayList items){
		this.owner = owner;
		this.items = items;
	}
	
	@Override
	public void run() {
		this.owner.statusBarListen.appList = this.items;
		this.owner.statusBarListen.adapter.notifyDataSetChanged();
	}
}
