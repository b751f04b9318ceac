/*
 * Reads typed values from the private "usersetting" shared preferences file, returning 0 or false
 * for missing keys.
 */
package com.solrano.common.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrano.common.app.LXApplication;

/**
 * 保留用户数据,如有用户登录，应当按用户分组保存.
 */
public class UserPrefs {

	/**
	 * Initialized when the class first loads, so first use must come after LXApplication.onCreate
	 * has set the instance.
	 */
	final static SharedPreferences prefs = LXApplication.getInstance().getSharedPreferences(
			"usersetting", Context.MODE_PRIVATE);

	/** 读取int值，默认0 */
	public static int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	/** 读取boolean值，默认false */
	public static boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

}
