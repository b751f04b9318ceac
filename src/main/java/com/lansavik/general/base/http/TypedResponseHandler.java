package com.lansavik.general.base.http;

import android.util.Log;

import org.apache.http.Header;

/**
 * StringResponseHandler whose successful response is turned into a ResponseResult by parseResult().
 */
public abstract class TypedResponseHandler extends DelegatingStringHandler {

    /**
     *
     * @param requestId request id
     * @param delegate handler that receives the results
     */
    public TypedResponseHandler(int requestId, AsyncResponseHandler delegate) {
        super(requestId, delegate);
    }

    @Override
    public ResponseResult parseFailure(int statusCode, Header[] headers, String responseBody,
            Throwable error) {
        Log.e("HttpResp", "request failure " + statusCode +
                ", response --" + responseBody);
        // Failures always yield an empty result, so the null-result check never throws on the
        // failure path.
        return createResult();
    }

    @Override
    public ResponseResult parseSuccess(int statusCode, Header[] headers, String responseBody) {
        // parseResult gets a fresh empty result and must return non-null, or
        // DelegatingStringHandler throws HttpException.
        return parseResult(statusCode, headers, responseBody, createResult());
    }

    /**
     * Deserialize String Response to ResponseResult
     */
    public abstract ResponseResult parseResult(int statusCode, Header[] headers,
            String responseBody,
            ResponseResult result);
}
