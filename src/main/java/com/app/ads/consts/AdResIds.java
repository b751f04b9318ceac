/*
 * Holds drawable resource names, not ids. Views turn them into ids at runtime through
 * LayoutUtils.getDrawableId, so renaming a drawable means renaming the string here too.
 */
package com.app.ads.consts;

/**
 * 应用推荐界面用到的图片资源名（按名称查找）
 */
public class AdResIds {

	public static String tabHot = "ad_tab_hot";

	public static String tabNew = "ad_tab_new";

	public static String manageButtonBg = "ad_manage_button_bg";

	public static String iconBg = "ad_icon_bg";

	public static String starOn = "ad_star_on";

	public static String starOff = "ad_star_off";

	public static String downloadButtonBg = "ad_download_button_bg";

	public static String thumbDefault = "ad_thumb_default";

	public static String prevArrow = "ad_prev_arrow";

	public static String nextArrow = "ad_next_arrow";

	public static String picPlaceholder = "ad_pic_placeholder";
}
