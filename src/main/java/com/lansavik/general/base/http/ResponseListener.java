/*
 * Callbacks for one request's lifecycle, each keyed by the caller's requestId;
 * AsyncResponseHandler implements this interface and calls these methods from its messages.
 */
package com.lansavik.general.base.http;

import org.apache.http.Header;

/**
 * 请求的异步回调。
 */
public interface ResponseListener {

    void onSuccess(int requestId, int statusCode, Header[] headers,
            ResponseResult result);

    void onFailure(int requestId, int statusCode, Header[] headers,
            ResponseResult result, Throwable throwable);

    void onProgress(int requestId, int bytesWritten, int totalBytes);

    void onStart2(int requestId);

    void onFinish(int requestId);

    void onRetry(int requestId, int retryNo);

    void onCancel(int requestId);
}
