package com.lansavik.general.base.http;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * Looper のないスレッドではリクエストを同期実行する {@link SyncHttpClient } の実装。
 */
public class ThreadedHttpClient extends SyncHttpClient {

	@Override
	protected RequestHandle sendRequest(DefaultHttpClient client,
			HttpContext httpContext, HttpUriRequest uriRequest, String contentType,
			ResponseHandlerInterface responseHandler, Context context) {
		if (contentType != null) {
			uriRequest.addHeader("Content-Type", contentType);
		}
		responseHandler.setUseSynchronousMode(true);
		responseHandler.setRequestHeaders(uriRequest.getAllHeaders());
		responseHandler.setRequestURI(uriRequest.getURI());
		AsyncHttpRequest request = newAsyncHttpRequest(client, httpContext, uriRequest, contentType, responseHandler,
				context);
		// With a Looper the request goes through getThreadPool() and runs later. Without one it completes on
		// the calling thread before this returns.
		boolean thread = Looper.myLooper() != null;
		if (thread) {
			getThreadPool().submit(request);
		} else {
			// Looper がない場合は呼び出しスレッドで同期実行
			request.run();
		}
		// Only the asynchronous case keeps the request in the returned RequestHandle.
		return new RequestHandle(thread ? request : null);
	}

}
