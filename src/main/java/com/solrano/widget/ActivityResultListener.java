package com.solrano.widget;

import android.content.Intent;

/**
 * Activity结果监听器
 * 用于处理Activity返回结果的回调接口
 * 
 */
public interface ActivityResultListener {

	/**
	 * Activity结果回调
	 * @param requestCode 请求码
	 * @param resultCode 结果码
	 * @param data 返回的Intent数据
	 */
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
