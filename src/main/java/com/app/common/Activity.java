/*
 * Tracks the foreground activity in a static field, set on resume and cleared on pause only if it
 * still points here, so a late pause never clears a successor.
 */
package com.app.common;

/**
 * Activity 基类：记录当前处于前台的界面（下载完成时在其上弹出对话框）
 */
public class Activity extends android.app.Activity {

	/** 当前前台的界面，没有时为null */
	public static Activity currentActivity;

	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (currentActivity == this) {
			currentActivity = null;
		}
	}

	/** 退出程序：关闭本任务中的所有界面 */
	public void exitApp() {
		finishAffinity();
	}
}
