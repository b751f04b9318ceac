/*
 * Static app-wide settings that init fills from shared preferences, bundled asset files and the
 * package manager. init loads the orientation, the auto load-more flag, the channel key and soft
 * id, and then the package name and version code. Each loader can also be called on its own. The
 * getters for version code and channel key substitute a default when the stored value is empty,
 * and they write that default back into the field.
 */
package com.app.common.config;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.app.common.util.FileUtils;
import com.app.common.util.NumberUtils;

import java.io.InputStream;

/**
 * 客户端的配置
 * 
 */
public class AppConfig {

	/**
	 * 产品ID
	 */
	private static String productId = "YOUR_PRODUCT_ID";
	
	private static String channelKey;
	
	private static boolean autoLoadMore = false;
	
	/**
	 * Holds an ActivityInfo screen orientation constant, not the 0/1/2 code stored in preferences.
	 */
	private static int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    
    private static String versionCode;

    private static String packageName;
    
	/**
	 * 软件ID
	 */
	private static String softId;

	/**
	 * 加载全部配置
	 */
	public static void init(Context context) {
		loadOrientation(context);
		loadAutoLoadMore(context);
		loadChannelAndSoftId(context);
		loadPackageInfo(context);
	}
	
	/**
	 * 加载屏幕方向
	 * @param context
	 */
	public static void loadOrientation(Context context) {
		// The preference is stored as text; the default "0" maps to an unspecified orientation.
		String orientationString = PreferenceManager.getDefaultSharedPreferences(context).getString("orienation_preference", "0");
		int orientation = NumberUtils.parseInt(orientationString);
		setOrientation(orientation);
	}

	public static void setOrientation(int orientation) {
		// Code 1 means portrait, 0 unspecified and 2 landscape; any other number leaves the
		// previous orientation unchanged.
		if (1 == orientation) {
			AppConfig.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else if (0 == orientation) {
			AppConfig.orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		} else if (2 == orientation) {
			AppConfig.orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
	}

	public static void setAutoLoadMore(boolean autoLoadMore) {
		AppConfig.autoLoadMore = autoLoadMore;
	}

	public static boolean isAutoLoadMore() {
		return autoLoadMore;
	}
	
	public static void loadAutoLoadMore(Context context) {
		// The field starts false, but the preference defaults to true, so after init auto
		// load-more is on unless the user turned it off.
		boolean autoLoadMore = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("auto_loadmore_preference", true);
		setAutoLoadMore(autoLoadMore);
	}
	
	/**
	 * Each asset is read in its own try, so a missing channelkey.txt does not stop softid.txt from
	 * loading. Its text is stored as the channel key.
	 */
	public static void loadChannelAndSoftId(Context context) {
		InputStream is;
		try {
			is = context.getResources().getAssets().open("channelkey.txt");
			String channelKey = FileUtils.readText(is);
			AppConfig.setChannelKey(channelKey);
		} catch (Exception e) {
			// 读取失败时保留原值
		}
		try {
			is = context.getResources().getAssets().open("softid.txt");
			String softId = FileUtils.readText(is);
			AppConfig.setSoftId(softId);
		} catch (Exception e) {
			// 读取失败时保留原值
		}
	}
	
	public static void loadPackageInfo(Context context) {
		 // If this fails, packageName may already be set while versionCode keeps its earlier
		 // value, and getVersionCode then falls back to "1.0".
		 try {
			packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			// The integer version code is kept as decimal text, so 12 becomes "12".
			AppConfig.versionCode = info.versionCode+ "";
		} catch (Exception e) {
			// 读取失败时使用默认版本号
		}
	}

	public static void setProductId(String productId) {
		AppConfig.productId = productId;
	}

	public static String getProductId() {
		return productId;
	}

	/**
	 * 设置软件ID
	 * @param softId
	 */
	public static void setSoftId(String softId) {
		AppConfig.softId = softId;
	}
	
	/**
	 * 获取软件ID
	 * @return
	 */
	public static String getSoftId() {
		return softId;
	}
	public static void setChannelKey(String channelKey) {
		AppConfig.channelKey = channelKey;
	}
	public static String getVersionCode() {
		// An unset or empty version code becomes "1.0" and is kept in the field from then on.
		if (TextUtils.isEmpty(versionCode)) {
			versionCode ="1.0";
		}
		return versionCode;
	}

	/**
	 * 获取市场标识
	 * @return
	 */
	public static String getChannelKey() {
		// An empty channel key is replaced by the placeholder and stored, so later calls return it
		// without checking again.
		if (TextUtils.isEmpty(channelKey)) {
			channelKey ="YOUR_CHANNEL_KEY";
		}
		return channelKey;
	}

}
