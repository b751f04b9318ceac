package com.app.download.res;

/**
 * 下载管理用到的资源名（按名称查找）
 */
public class DownloadResources {

	/** 下载中通知的图标 */
	public static String NOTIFICATION_ICON = "download_notify_icon";

	/** 下载完成通知的图标 */
	public static String DOWNLOAD_ICON = "download_done_icon";

	/** 下载进度通知的布局，含 id progress、text_title、text1 */
	public static String NOTIFICATION_LAYOUT = "download_notification";
}
