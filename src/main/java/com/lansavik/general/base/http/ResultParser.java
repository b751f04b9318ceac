package com.lansavik.general.base.http;

import org.apache.http.Header;

/**
 * Parses a string response body into a ResponseResult.
 */
public interface ResultParser {

    /**
     * DelegatingStringHandler throws HttpException if this or parseFailure returns null.
     */
    ResponseResult parseSuccess(int statusCode, Header[] headers, String responseBody);

    /**
     * Called on failure; the returned ResponseResult may still carry data from the response body.
     */
    ResponseResult parseFailure(int statusCode, Header[] headers, String responseBody,
            Throwable error);
}
