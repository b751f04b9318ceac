package com.lansavik.general.base.http;

import android.content.Context;
import android.os.Looper;

import com.a.a.a.p;
import com.a.a.a.r;
import com.a.a.a.v;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * Looper のないスレッドではリクエストを同期実行する {@link com.a.a.a.v } の実装。
 */
public class ThreadedHttpClient extends v {

	@Override
	protected p b(DefaultHttpClient client,
			HttpContext httpContext, HttpUriRequest uriRequest, String contentType,
			r responseHandler, Context context) {
		if (contentType != null) {
			uriRequest.addHeader("Content-Type", contentType);
		}
		responseHandler.a(true);
		responseHandler.a(uriRequest.getAllHeaders());
		responseHandler.a(uriRequest.getURI());
		com.a.a.a.e request = a(client, httpContext, uriRequest, contentType, responseHandler,
				context);
		// With a Looper the request goes through a() and runs later. Without one it completes on
		// the calling thread before this returns.
		boolean thread = Looper.myLooper() != null;
		if (thread) {
			a().submit(request);
		} else {
			// Looper がない場合は呼び出しスレッドで同期実行
			request.run();
		}
		// Only the asynchronous case keeps the request in the returned p.
		return new p(thread ? request : null);
	}

}
