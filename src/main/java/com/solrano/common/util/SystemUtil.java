/*
 * Queries external storage state and the default locale's language.
 */
package com.solrano.common.util;

import android.os.Environment;

import java.util.Locale;

/**
 * 系统工具类，如获取sdcard等系统信息
 *
 */
public class SystemUtil {

	/**
	 * 如果sdcard存在，返回其路径，否则为""
	 */
	public static String getExternalStoragePath() {
		String externalStoragePath = "";
		// Returns "" instead of a path when storage is not mounted, so callers can test for empty.
		if (SystemUtil.isSdCardMounted()) {
			externalStoragePath = Environment.getExternalStorageDirectory()
					.toString();
		}
		return externalStoragePath;
	}
	
	/**
	 * 判断SD卡是否插入
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 判断当前系统语言是否中文
	 * 
	 * @return 当前系统语言是否中文
	 */
	public static boolean isChinese() {
		String language = Locale.getDefault().getLanguage();
		// Matches the language codes "zh" or "cn", ignoring case.
		return language.equalsIgnoreCase("zh") || language.equalsIgnoreCase("cn");
	}
}
