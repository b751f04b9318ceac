package com.app.ads.consts;

/**
 * 应用推荐服务的地址
 */
public class AdUrls {

	/** 应用列表，参数 type（2 热门，1 最新）、flags、page */
	public static String listUrl = "http://launcher.example/ads/list.aspx";

	/** 应用详情，参数 appid、flags */
	public static String detailUrl = "http://launcher.example/ads/detail.aspx";

	/** 应用信息，参数 appid：免费应用返回安装包，收费应用返回介绍网页 */
	public static String appInfoUrl = "http://launcher.example/ads/appinfo.aspx";
}
