/*
 * Runnable wrapper that calls refreshAppList on the loader's activity when run.
 */
package com.talnotor.statusbar;

class RefreshAppListTask implements Runnable{
	final StatusBarListen.AppListLoader owner;
	
	RefreshAppListTask(StatusBarListen.AppListLoader owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.statusBarListen.refreshAppList();
	}
}
