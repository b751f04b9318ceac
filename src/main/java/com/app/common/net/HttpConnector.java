/*
 * Checks connectivity, opens configured HttpURLConnections and URL-encodes parameter strings for
 * the request helpers. openConnection first calls checkNetwork, which decides whether the WAP
 * proxy is needed, then applies timeouts, the POST method and shared request headers. Failure
 * reasons go into the passed HttpConnector instead of exceptions, and callers read connected,
 * failed, message and stream afterwards. download and encodeParams build on these pieces.
 */
package com.app.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.common.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 网络状态与连接：检查网络、记录错误信息，并打开HTTP连接（WAP网络走代理）
 */
public class HttpConnector {
	/** WAP网络的代理地址 */
	private static final String WAP_PROXY_HOST = "10.0.0.172";
	private static final int WAP_PROXY_PORT = 80;

	/**
	 * Milliseconds: 20 s to connect and 30 s for each read.
	 */
	public static final int CONNECT_TIMEOUT = 20000;
	public static final int READ_TIMEOUT = 30000;

	/** 有可用网络 */
	public boolean connected;
	/** 请求失败 */
	public boolean failed;
	/** 失败时的提示信息 */
	public String message;
	/** 响应数据流 */
	public InputStream stream;

	/**
	 * Set by checkNetwork; true only on a connected mobile network whose APN name ends in "wap".
	 */
	private boolean wap;

	/**
	 * 检查网络状态，结果在 connected 和 useProxy() 中
	 */
	public HttpConnector checkNetwork(Context context) {
		// Resets both flags first, so a reused instance never keeps an earlier result.
		connected = false;
		wap = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network leaves connected false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			connected = true;
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				String apn = info.getExtraInfo();
				// cmwap/uniwap/3gwap 等接入点需要经过运营商代理
				wap = apn != null && apn.toLowerCase().endsWith("wap");
			}
		}
		return this;
	}

	/**
	 * 是否需经WAP代理访问
	 */
	public boolean useProxy() {
		return wap;
	}

	public void setFailed(boolean failed) {
		this.failed = failed;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 打开连接。无网络时返回null并在 state 中记下失败。
	 *
	 * @param post 以POST方式请求
	 */
	public static HttpURLConnection openConnection(Context context, String url,
			HttpConnector state, boolean post) {
		// A null state still gets a throwaway object so the checks below work, but the caller then
		// never sees the failure reason.
		if (state == null) {
			state = new HttpConnector();
		}
		state.checkNetwork(context);
		if (!state.connected) {
			state.setFailed(true);
			state.setMessage("没有网络");
			return null;
		}
		try {
			HttpURLConnection conn;
			if (state.useProxy()) {
				conn = (HttpURLConnection) new URL(url).openConnection(new Proxy(
						Proxy.Type.HTTP, new InetSocketAddress(WAP_PROXY_HOST, WAP_PROXY_PORT)));
			} else {
				conn = (HttpURLConnection) new URL(url).openConnection();
			}
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
			}
			// Shared headers from the RequestHeaders singleton go on every connection, proxied or
			// not.
			RequestHeaders.getInstance().applyHeaders(conn);
			return conn;
		} catch (IOException e) {
			Logger.error("open connection error, url " + url, e);
			state.setFailed(true);
			state.setMessage(e.toString());
			return null;
		}
	}

	/**
	 * 下载URL内容到内存（params 不为空时以POST表单发送）
	 *
	 * @return 失败时返回null
	 */
	public static byte[] download(Context context, String url, String params, boolean post) {
		HttpConnector state = new HttpConnector();
		// Non-empty params make the request a POST even when post is false: params "a=1" with post
		// false still sends a form body.
		boolean withBody = post || (params != null && params.length() > 0);
		HttpURLConnection conn = openConnection(context, url, state, withBody);
		if (conn == null) {
			return null;
		}
		try {
			if (withBody) {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				// The body is the encoded params in UTF-8; when post is true without params an
				// empty body is written.
				conn.getOutputStream().write(encodeParams(params == null ? "" : params).getBytes("UTF-8"));
			}
			// A non-200 status returns null without reading the body; finally still disconnects.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			Logger.error("download error, url " + url, e);
			return null;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 对 "a=1&b=2" 形式的参数逐个值做URL编码（已编码的值不重复编码）
	 */
	public static String encodeParams(String query) {
		// Null or empty input gives "".
		if (query == null || query.length() == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// Empty pairs from "a=1&&b=2" or a trailing "&" are skipped, so no doubled separators
		// appear.
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			if (sb.length() > 0) {
				sb.append('&');
			}
			try {
				// Decoding before encoding keeps an already-encoded value from being encoded
				// twice: "a%20b" decodes to "a b" and re-encodes to "a+b", the same result as raw
				// "a b".
				sb.append(URLEncoder.encode(decodeOrRaw(key), "UTF-8"));
				// 没有"="的参数（如意见内容）原样作为一项发送
				if (eq >= 0) {
					sb.append('=').append(URLEncoder.encode(decodeOrRaw(value), "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				// If encoding fails, the pair is appended unchanged.
				sb.append(pair);
			} catch (IllegalArgumentException e) {
				sb.append(pair);
			}
		}
		return sb.toString();
	}

	/**
	 * 解码已编码的值；无法解码（如含单独的"%"）时视为未编码的原文
	 */
	private static String decodeOrRaw(String s) throws UnsupportedEncodingException {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/**
	 * 上传进度
	 */
	public interface ProgressListener {
		/**
		 * RequestHelper.upload calls this after each buffer is written, with file bytes sent so
		 * far and the total size of all files; form fields are not counted.
		 */
		void onProgress(long current, long total);
	}
}
