/*
 * Writes to logcat through one priority filter; after init, the tag becomes the package name and
 * debuggable reflects the manifest flag.
 */
package com.solrano.common.util;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.solrano.common.app.LXApplication;

public class Logger {

	/**
	 * Until init runs, the tag is "Logger" and only info-level output and above prints.
	 */
	private static String tag = Logger.class.getSimpleName();

	private static boolean debuggable = false;

	public static void init() {
		ApplicationInfo appInfo = LXApplication.getInstance().getApplicationInfo();
		debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
		tag = appInfo.packageName;
	}

	/**
	 * 输出error级别日志
	 */
	public static void logError(String msg) {
		log(Log.ERROR, tag, msg);
	}

	/**
	 * 输出db标签的info级别日志
	 */
	public static void logDbInfo(String msg) {
		log(Log.INFO, "db", msg);
	}

	private static void log(int priority, String tag, String msg) {
		// debug模式下全部输出, info及以上级别总是输出
		if (debuggable || priority >= Log.INFO) {
			msg = ">>" + msg;
			Log.println(priority, tag, msg);
		}
	}
}
