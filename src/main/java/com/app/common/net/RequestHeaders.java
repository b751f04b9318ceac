/*
 * Lazily created singleton that collects HTTP request headers and copies them onto each connection
 * passed to applyHeaders.
 */
package com.app.common.net;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
*Http请求头数据
*/
public class RequestHeaders {

	private HashMap<String, String> headers = new HashMap<String, String>();

	private static RequestHeaders instance = null;

	public static RequestHeaders getInstance() {
		if (instance == null) {
			instance = new RequestHeaders();
		}
		return instance;
	}

	private RequestHeaders() {
	}

	public void addHeader(String key, String value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		// An empty or null key is ignored. An existing key gets its value replaced, and a null
		// value is stored but never sent.
		headers.put(key, value);
	}

	void applyHeaders(HttpURLConnection conn) {
		if (conn == null) {
			return;
		}

		if (headers.isEmpty()) {
			return;
		}
		
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			// Entries whose value is null are skipped, so addHeader(key, null) leaves that header
			// off the connection.
			if (value != null) {
				conn.setRequestProperty(key, value);
			}
		}
	}
}
