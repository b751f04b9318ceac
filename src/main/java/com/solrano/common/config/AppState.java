/*
 * Static app-wide settings that init loads from UserPrefs, plus softId and channelKey, which
 * LXApplication assigns after init.
 */
package com.solrano.common.config;

import android.content.pm.ActivityInfo;

import com.solrano.common.data.UserPrefs;

/**
 * 全局状态，如果为用户相关的数据，应当使用{@link UserPrefs}
 * <p>
 * 此处是程序需要存储的app唯一的数据
 * </P>
 */
public class AppState {

	public static boolean autoLoadMore = false;

	/**
	 * Stays -1 until init runs; afterwards it holds an ActivityInfo orientation constant.
	 */
	public static int orientation = -1; // 横屏，竖屏标识显示值

	public static String softId = "";

	public static String channelKey = "";

	/**
	 * 初始化。
	 */
	public static void init() {
		loadOrientation();
		loadAutoLoadMore();
	}

	public static void loadOrientation() {
		int o = UserPrefs.getInt("orienation_preference");
		setOrientation(o);
	}

	public static void setOrientation(int o) {
		// Stored code 1 means portrait and 2 means landscape; any other value, including 0 for a
		// missing key, means unspecified.
		switch (o) {
		case 1:
			orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			break;
		case 2:
			orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			break;
		default:
			orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			break;
		}
	}

	public static void loadAutoLoadMore() {
		// A missing key reads as false.
		autoLoadMore = UserPrefs.getBoolean("auto_loadmore_preference");
	}
}
