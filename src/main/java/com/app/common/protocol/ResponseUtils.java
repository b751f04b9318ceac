/*
 * Turns an HttpResult into true or false. On a non-success status it shows a toast with the
 * message, unless showError is off, the context is null or the message is empty.
 */
package com.app.common.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.app.common.http.HttpResult;
import com.app.common.util.ToastUtils;

/**
 * 检查服务器返回的状态
 */
public class ResponseUtils {
	/**
	 * 状态为成功时返回true；否则在需要提示时显示服务器信息（或失败原因）
	 */
	public static boolean isSuccess(Context context, HttpResult status) {
		if (status == null) {
			return false;
		}
		if (status.success) {
			return true;
		}
		if (status.showError && context != null && !TextUtils.isEmpty(status.message)) {
			ToastUtils.postToast(context, status.message);
		}
		return false;
	}
}
