package com.app.common;

import android.app.Application;
import android.content.Context;

/**
 * Application 基类：在没有界面上下文时（如下载通知）提供应用上下文
 */
public class BaseApplication extends Application {

	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}
}
