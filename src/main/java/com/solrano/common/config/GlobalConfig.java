/*
 * Static holder for orientation, auto-load-more, channel key, soft id, package name and version
 * name. init fills them from default shared preferences, the channelkey.txt and softid.txt assets,
 * and the package manager. Each loader catches its own failures, so one failing leaves the other
 * values as they were.
 */
package com.solrano.common.config;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;

import com.solrano.common.util.Logger;
import com.solrano.common.util.Parser;
import com.solrano.common.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 获取各种用户配置信息，或者app设置信息
 */
public class GlobalConfig {

	private static String softId = null;
	
	private static String versionName;

	private static boolean autoLoadMore = false;

	private static int orientation = -1; // 横屏，竖屏标识显示值

	/**
	 * Built-in value that is kept when the channelkey.txt asset cannot be opened.
	 */
	private static String channelKey = "8FFD966A";

	private static String packageName;

	/**
	 * 初始化。
	 */
	public static void init(Context context) {
		loadOrientation(context);
		loadAutoLoadMore(context);
		loadChannelAndSoftId(context);
		loadPackageInfo(context);
	}

	public static void loadOrientation(Context context) {
		// The preference is stored as a string. A missing key gives "0", and text that is not an
		// integer also falls back to 0.
		String orientationSetting = PreferenceManager.getDefaultSharedPreferences(context).getString("orienation_preference", "0");
		setOrientation(Parser.parseIntOrDefault(orientationSetting, 0));
	}

	/**
	 * Unlike AppState, codes other than 0, 1 and 2 leave orientation unchanged; for example, 5 on
	 * first load keeps -1.
	 */
	public static void setOrientation(int o) {
		if (1 == o) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else if (0 == o) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		} else if (2 == o) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
	}

	/**
	 * 设置是否自动显示更多（是否需要手动点击才显示下一页），默认不自动显示.
	 */
	public static void setAutoLoadMore(boolean autoLoadMore) {
		GlobalConfig.autoLoadMore = autoLoadMore;
	}

	public static void loadAutoLoadMore(Context context) {
		// A missing key defaults to true here, whereas AppState reads the same key as false.
		setAutoLoadMore(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("auto_loadmore_preference", true));
	}

	/**
	 * 初始化Channel和Softid。
	 */
	public static void loadChannelAndSoftId(Context context) {
		try {
			// 读取ChannelKey
			InputStream channelKeyStream = context.getResources().getAssets().open("channelkey.txt");
			setChannelKey(StreamUtil.readText(channelKeyStream));
		} catch (IOException e) {
			Logger.logError("BaseGlobal  set ChannelKey error,msg " + e.toString());
		}

		// A separate try block, so a missing channelkey.txt does not stop softid.txt from being
		// read.
		try {
			InputStream softIdStream = context.getResources().getAssets().open("softid.txt");
			setSoftId(StreamUtil.readText(softIdStream));
		} catch (IOException e) {
			Logger.logError("BaseGlobal  set softid error,msg " + e.toString());
		}
	}

	public static void loadPackageInfo(Context context) {
		try {
			GlobalConfig.packageName = context.getPackageName();
			// packageName is assigned first, so it stays set even if this lookup throws;
			// versionName then remains null because every exception is swallowed.
			GlobalConfig.versionName = context.getPackageManager().getPackageInfo(GlobalConfig.packageName, 0).versionName;
		} catch (Exception exp) {

		}
	} 
	/**
	 * 设置Softid.
	 */
	public static void setSoftId(String softId) {
		GlobalConfig.softId = softId;
	}

	/**
	 * 设置ChannelKey.
	 */
	public static void setChannelKey(String channelKey) {
		GlobalConfig.channelKey = channelKey;
	}
}
