package com.solrano.widget;

/**
 * 弹出菜单回调接口
 * 
 */
public interface PopupCallback {

	/**
	 * 添加点击回调
	 */
	void onAddClicked();

	/**
	 * 请求关闭回调
	 */
	void onDismissRequested();
}
