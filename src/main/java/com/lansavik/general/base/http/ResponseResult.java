/*
 * Holds a parsed payload and the HTTP status code; only classes in this package can set the code.
 */
package com.lansavik.general.base.http;

public class ResponseResult {

    private Object payload;
    private int statusCode;

    public void setPayload(Object payload) {
        this.payload = payload;
    }

	public Object getPayload() {
        return payload;
    }

    void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
