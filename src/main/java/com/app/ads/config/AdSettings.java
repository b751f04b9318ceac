/*
 * Keeps the server-set recommendation switches in one private SharedPreferences file, which
 * AdManager also uses for its points total. Setters write with commit(), so the value is on disk
 * when they return. isCheckScore reads false until a setter has run.
 */
package com.app.ads.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用推荐的开关，由服务器的初始化应答设定
 */
public class AdSettings {

	static final String PREFS_NAME = "ad_settings";

	static final String KEY_CHECK_SCORE = "check_score";

	static final String KEY_DISPLAY = "display";

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** 是否为下载的应用计积分 */
	public static void setCheckScore(Context context, boolean checkScore) {
		getPrefs(context).edit().putBoolean(KEY_CHECK_SCORE, checkScore).commit();
	}

	public static boolean isCheckScore(Context context) {
		return getPrefs(context).getBoolean(KEY_CHECK_SCORE, false);
	}

	/** 是否显示应用推荐 */
	public static void setDisplay(Context context, boolean display) {
		getPrefs(context).edit().putBoolean(KEY_DISPLAY, display).commit();
	}
}
