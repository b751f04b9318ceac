/*
 * Shows a short toast using the application instance as context, so no Activity is needed.
 */
package com.solrano.common.util;

import android.widget.Toast;

import com.solrano.common.app.LXApplication;

/**
 * 普通提示
 *
 */
public class Toaster {
	/**
	 * 显示默认一般提示内容.
	 */
	public static void showToast(String msg) {
		Toast.makeText(LXApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}
}
