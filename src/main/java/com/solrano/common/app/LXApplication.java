/*
 * Base application that runs the shared start-up sequence. It records itself as the global
 * instance, reads the device id, loads app state and logging, and sets up storage paths. It then
 * takes ids and the crash-report switch from the subclass and finally calls onAppReady. Subclasses
 * supply the four abstract values.
 */
package com.solrano.common.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.solrano.common.device.DeviceInfo;
import com.solrano.common.config.AppState;
import com.solrano.common.config.PathManager;
import com.solrano.common.data.SettingsStore;
import com.solrano.common.util.Logger;

public abstract class LXApplication extends Application {
	private static LXApplication instance;
	// app全局保存
	public static SettingsStore settings = new SettingsStore();
	boolean crashReportEnabled = false;

	/**
	 * 获得主application实例
	 */
	public static LXApplication getInstance() {
		return instance;
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void onCreate() {
		super.onCreate();
		// Set first because UserPrefs, Logger and PathManager all reach the application through
		// getInstance().
		instance = this;
		// 初始化设备信息
		DeviceInfo.deviceId = ((TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// appstate初始信息，包括用户无关的数据
		AppState.init();
		Logger.init();
		// 路径初始化
		PathManager.init(getStorageFolder());

		AppState.softId = this.getSoftId();
		AppState.channelKey = getChannelKey();
		// Read once at start-up, so the crash handler is installed only if the subclass enables it
		// at this point.
		crashReportEnabled = isCrashReportEnabled();
		if (crashReportEnabled) {
			// 初始化崩溃处理类
			new CrashHandler(instance).install();
		}
		// Runs last, so overrides see paths, state and any crash handler already in place.
		onAppReady();
	}
	/**
	 * 应用初始化完毕.
	 */
	public void onAppReady() {
		
	}

	public abstract String getSoftId();

	public abstract String getChannelKey();
	
	public abstract String getStorageFolder();
	
	public abstract boolean isCrashReportEnabled();
}
