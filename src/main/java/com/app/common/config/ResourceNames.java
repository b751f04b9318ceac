/*
 * Holds static, reassignable names for the background, dialog, button, list item and title bar
 * images and for the document folder.
 */
package com.app.common.config;

/**
 * 客户端资源文件名称的定义
 */
public class ResourceNames {
	
	public static String backgroundName = "background";

	public static String dialogTopName = "dialog_top";

	public static String dialogIconName = "dialog_icon";

	public static String dialogBottomName = "dialog_bottom";

	public static String buttonBgName = "bg_button_h";

	public static String selectedItemBgName = "bg_item_selecte";

	public static String defaultItemBgName = "bg_item_default";
	
	/** 文档文件夹名称*/
	public static String docName = " doc";
	
	/** 标题栏背景图片*/
	public static String titleBarBgName = "bg_titlebar";
	
	public static String titleBackName = "title_back";
	
}
