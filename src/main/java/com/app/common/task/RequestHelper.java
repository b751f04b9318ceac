/*
 * Sends requests for BaseTask objects and parses the replies into them. request posts a form body
 * built by buildQuery, and readResponse checks the HTTP status before letting the task parse the
 * XML. Failures at any step land in task.header, not in exceptions. requestWithCache wraps request
 * with a first-page file cache kept through ObjectIO, and upload sends the same fields plus files
 * as multipart. Every path returns the task it was given, except a cache hit, which returns the
 * stored object.
 */
package com.app.common.task;

import android.content.Context;

import com.app.common.net.HttpConnector;
import com.app.common.util.Logger;
import com.app.common.util.ObjectIO;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 发送请求并把响应解析到 BaseTask 中。
 * <p>
 * 请求方式：POST，表单内容为调用方给的参数串（"a=1&amp;b=2"）加上 page（请求的页码）与
 * language；URL 中已带的查询参数原样保留。上传文件时使用 multipart/form-data。
 * 失败时返回的任务 header.failed 为 true，header.message 为原因。
 */
public class RequestHelper {

	/**
	 * @param pageInfo 上一次返回的分页信息，请求它的下一页；为null时请求第一页
	 */
	public static BaseTask request(BaseTask task, Context context, String url, String params,
			PageInfo pageInfo) {
		HttpConnector state = new HttpConnector();
		HttpURLConnection conn = HttpConnector.openConnection(context, url, state, true);
		if (conn == null) {
			// The connection never opened, so the task carries HttpConnector's reason, for example
			// the no-network message.
			task.header.setFailed(state.message);
			return task;
		}
		try {
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(buildQuery(task, params, pageInfo).getBytes("UTF-8"));
			// The body must be fully written and closed before readResponse asks for the status.
			out.close();
			readResponse(task, conn);
		} catch (IOException e) {
			Logger.error("request error, url " + url, e);
			task.header.setFailed(e.toString());
		} finally {
			// Runs after readResponse, when the response stream has already been consumed and
			// closed.
			conn.disconnect();
		}
		return task;
	}

	/**
	 * 带缓存的请求：总是请求服务器；第一页的成功结果存入 cacheFile（参数不同的请求各存一份），
	 * 请求失败时返回缓存的结果。
	 *
	 * @param networkFirst 调用方的标志；服务器总是先被请求，故不再影响结果
	 * @param saveCache    成功时保存缓存
	 */
	public static BaseTask requestWithCache(BaseTask task, Context context, String url,
			String params, PageInfo pageInfo, String cacheFile, boolean networkFirst,
			boolean saveCache) {
		// Only a null pageInfo counts as the first page, matching buildQuery's page=1.
		boolean firstPage = pageInfo == null;
		if (cacheFile != null && params != null && params.length() > 0) {
			// Different params get separate files: base "ads_2" with "type=2&flags=0" becomes
			// "ads_2_" followed by that string's hashCode.
			cacheFile += "_" + params.hashCode();
		}
		BaseTask result = request(task, context, url, params, pageInfo);
		// isFailed means no usable response. A response with a non-success status still returns
		// here and leaves the cache alone.
		if (!result.isFailed()) {
			if (saveCache && firstPage && result.header.success) {
				ObjectIO.saveObject(result, cacheFile);
			}
			return result;
		}
		if (firstPage) {
			// A cache hit replaces the failed result, so the caller sees the stored header and
			// data, not the failure message.
			BaseTask cached = loadCache(task, cacheFile);
			if (cached != null) {
				return cached;
			}
		}
		return result;
	}

	/**
	 * 上传文件（multipart/form-data），参数作为表单字段，文件字段名为 file
	 */
	public static BaseTask upload(BaseTask task, Context context, String url, String params,
			String[] filePaths, HttpConnector.ProgressListener listener) {
		HttpConnector state = new HttpConnector();
		HttpURLConnection conn = HttpConnector.openConnection(context, url, state, true);
		if (conn == null) {
			task.header.setFailed(state.message);
			return task;
		}
		// Each part starts with this boundary, and the body ends with it followed by "--".
		String boundary = "----upload" + System.currentTimeMillis();
		try {
			List<byte[]> heads = new ArrayList<byte[]>();
			List<File> files = new ArrayList<File>();
			StringBuilder fields = new StringBuilder();
			// Fields come from buildQuery, so they include page=1 and language. They are decoded
			// back because multipart values are sent unencoded.
			for (String pair : buildQuery(task, params, null).split("&")) {
				if (pair.length() == 0) {
					continue;
				}
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				fields.append("--").append(boundary).append("\r\n")
						.append("Content-Disposition: form-data; name=\"").append(key)
						.append("\"\r\n\r\n").append(value).append("\r\n");
			}
			byte[] fieldBytes = fields.toString().getBytes("UTF-8");
			long total = 0;
			if (filePaths != null) {
				for (String path : filePaths) {
					File file = new File(path);
					String head = "--" + boundary + "\r\n"
							+ "Content-Disposition: form-data; name=\"file\"; filename=\""
							+ file.getName() + "\"\r\n"
							+ "Content-Type: application/octet-stream\r\n\r\n";
					heads.add(head.getBytes("UTF-8"));
					files.add(file);
					// total counts file bytes only, matching the progress calls.
					total += file.length();
				}
			}
			byte[] tail = ("--" + boundary + "--\r\n").getBytes("UTF-8");
			// The exact body length must be known before streaming: fields, each head, each file
			// size plus 2 for its trailing CRLF, and the closing tail. One 1000-byte file with a
			// 120-byte head, 80 bytes of fields and a 30-byte tail gives 80+120+1000+2+30 = 1232.
			long length = fieldBytes.length + tail.length;
			for (int i = 0; i < files.size(); i++) {
				length += heads.get(i).length + files.get(i).length() + 2;
			}
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// Streams without buffering the whole body, so the bytes written must match length
			// exactly.
			conn.setFixedLengthStreamingMode(length);
			OutputStream out = conn.getOutputStream();
			out.write(fieldBytes);
			long sent = 0;
			byte[] buffer = new byte[8192];
			for (int i = 0; i < files.size(); i++) {
				out.write(heads.get(i));
				InputStream in = new FileInputStream(files.get(i));
				try {
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						sent += n;
						if (listener != null) {
							listener.onProgress(sent, total);
						}
					}
				} finally {
					in.close();
				}
				// This CRLF ends the file part and is the 2 counted per file above.
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(tail);
			out.close();
			readResponse(task, conn);
		} catch (IOException e) {
			Logger.error("upload error, url " + url, e);
			task.header.setFailed(e.toString());
		} finally {
			conn.disconnect();
		}
		return task;
	}

	private static void readResponse(BaseTask task, HttpURLConnection conn) throws IOException {
		// Any non-200 status fails the task without parsing.
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			task.header.setFailed("HTTP " + code);
			return;
		}
		InputStream in = conn.getInputStream();
		try {
			task.parse(in);
		} catch (XmlPullParserException e) {
			// Only XML errors become a failed header here; an IOException while parsing goes on to
			// the caller's catch.
			task.header.setFailed(e.toString());
		} finally {
			in.close();
		}
	}

	private static String buildQuery(BaseTask task, String params, PageInfo pageInfo) {
		StringBuilder sb = new StringBuilder();
		if (params != null && params.length() > 0) {
			sb.append(HttpConnector.encodeParams(params));
		}
		if (sb.length() > 0) {
			sb.append('&');
		}
		// page is always sent: 1 for a null pageInfo, otherwise the page after the last one
		// received.
		sb.append("page=").append(pageInfo == null ? 1 : pageInfo.getNextPage());
		if (task.language != null) {
			// Encodes the language as the value of a dummy "l=" pair, then strips the "l=" prefix.
			sb.append("&language=").append(HttpConnector.encodeParams("l=" + task.language).substring(2));
		}
		return sb.toString();
	}

	private static BaseTask loadCache(BaseTask task, String cacheFile) {
		if (cacheFile == null) {
			return null;
		}
		Object cached = ObjectIO.loadObject(cacheFile);
		// A file holding another task class gives null rather than an object of the wrong type.
		if (cached != null && task.getClass().isInstance(cached)) {
			return (BaseTask) cached;
		}
		return null;
	}
}
