/*
 * Holds static device and distribution values: the model and OS versions are read straight from
 * android.os.Build on each call, while channel and extra info are whatever callers last set.
 */
package com.app.common.adapter;

import android.os.Build;

/**
*取设备的基本信息
*/
public class DeviceInfo {

	private static String extraInfo;

	private static String channel;

	/** Phone ids sent with a download request; this build reads none, so they go empty. */
	private static String imei = "";

	private static String aid = "";

	public static String getImei() {
		return imei;
	}

	public static String getAid() {
		return aid;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getSdkVersion() {
		return Build.VERSION.SDK;
	}

	public static String getReleaseVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getChannel() {
		return channel;
	}

	public static void setChannel(String channel) {
		DeviceInfo.channel = channel;
	}

	public static String getExtraInfo() {
		return extraInfo;
	}

	public static void setExtraInfo(String extraInfo) {
		// A null argument is stored as empty text, so after this setter runs getExtraInfo returns
		// "" rather than null; before any call it still returns null.
		DeviceInfo.extraInfo = extraInfo == null ? "" : extraInfo;
	}
}
