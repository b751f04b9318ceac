/*
 * Runnable wrapper that calls reloadApps on the loader's activity when run.
 */
package com.talnotor.statusbar;

class ReloadAppsTask implements Runnable{
	final StatusBarListen.AppListLoader owner;
	
	ReloadAppsTask(StatusBarListen.AppListLoader owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.statusBarListen.reloadApps();
	}
}
