/*
 * Adapts a plain ResponseListener to AsyncResponseHandler, so events reach the listener through
 * the constructing thread's Looper or inline. onSuccess and onFailure go straight to the listener.
 * The other callbacks first run the base behaviour, such as the logging in onProgress, onRetry and
 * onCancel, and then forward. A null listener leaves only that base behaviour.
 */
package com.lansavik.general.base.http;

import org.apache.http.Header;

public class ListenerResponseHandler extends AsyncResponseHandler {

    private ResponseListener listener;

    /**
     * The base constructor runs first, so the Handler binds to the thread that creates this
     * object.
     */
    public ListenerResponseHandler(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int requestId, int statusCode, Header[] headers, ResponseResult result) {
        // Success and failure do not call super because the base class does not implement them.
        if(listener != null) {
            listener.onSuccess(requestId, statusCode, headers, result);
        }
    }

    @Override
    public void onFailure(int requestId, int statusCode, Header[] headers, ResponseResult result, Throwable error) {
        if(listener != null) {
            listener.onFailure(requestId, statusCode, headers, result, error);
        }
    }

    @Override
    public void onProgress(int requestId, int transferedBytes, int totalBytes) {
        super.onProgress(requestId, transferedBytes, totalBytes);
        if(listener != null) {
           listener.onProgress(requestId, transferedBytes, totalBytes);
        }
    }

    @Override
    public void onStart2(int requestId) {
        super.onStart2(requestId);
        if(listener != null) {
            listener.onStart2(requestId);
        }
    }

    @Override
    public void onFinish(int requestId) {
        super.onFinish(requestId);
        if(listener != null) {
        listener.onFinish(requestId);
        }
    }

    @Override
    public void onRetry(int requestId, int retryNo) {
        super.onRetry(requestId, retryNo);
        if(listener != null) {
        listener.onRetry(requestId, retryNo);
        }
    }

    @Override
    public void onCancel(int requestId) {
        super.onCancel(requestId);
        if(listener != null) {
        listener.onCancel(requestId);
        }
    }
}
