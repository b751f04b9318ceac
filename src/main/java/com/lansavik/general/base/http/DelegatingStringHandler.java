/*
 * Bridges a string-based HTTP response handler to an AsyncResponseHandler, forwarding each library
 * callback as a send*Message call tagged with the requestId given at construction. Response bodies
 * go through the ResultParser methods that subclasses supply, and the resulting ResponseResult
 * receives the HTTP status code before it is handed on. A null delegate makes every forward a
 * no-op, but the parse step and the super calls still run.
 */
package com.lansavik.general.base.http;

import org.apache.http.Header;

/**
 * 根据delegate 将 StringResponseHandler ResponseResult 封装成 AsyncResponseHandler ResponseResult.
 *
 */
public abstract class DelegatingStringHandler extends StringResponseHandler implements ResultParser {

	private final int requestId;
	private AsyncResponseHandler delegate;

	public DelegatingStringHandler(int requestId, AsyncResponseHandler delegate) {
		this.requestId = requestId;
		this.delegate = delegate;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		ResponseResult result = parseFailure(statusCode, headers, responseBody, error);
		// If the parser returns null, HttpException is thrown before the delegate is told
		// anything, so no failure message is sent.
		if (result == null) {
			throw new HttpException("onFailure result is null");
		}
		// setStatusCode is package-private, so only classes in this package can set the code.
		result.setStatusCode(statusCode);
		if (delegate != null) {
			delegate.sendFailureMessage(requestId, statusCode, headers, result, error);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		ResponseResult result = parseSuccess(statusCode, headers, responseBody);
		if (result == null) {
            throw new HttpException("onSuccess result is null");
        }
		result.setStatusCode(statusCode);
		if (delegate != null) {
			delegate.sendSuccessMessage(requestId, statusCode, headers, result);
		}
	}

    /**
	 * 空の ResponseResult を生成する。
	 */
	public static ResponseResult createResult() {
		return new ResponseResult();
	}

	@Override
	public void onProgress(int transfered, int contentLength) {
		super.onProgress(transfered, contentLength);
		if (delegate != null) {
			delegate.sendProgressMessage(requestId, transfered, contentLength);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (delegate != null) {
			delegate.sendStartMessage(requestId);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (delegate != null) {
			delegate.sendFinishMessage(requestId);
		}
	}

	@Override
	public void onRetry(int retryNo) {
		super.onRetry(retryNo);
		if (delegate != null) {
			delegate.sendRetryMessage(requestId, retryNo);
		}
	}

	@Override
	public void onCancel() {
		super.onCancel();
		if (delegate != null) {
			delegate.sendCancelMessage(requestId);
		}
	}


}
