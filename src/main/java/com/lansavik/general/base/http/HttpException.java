/*
 * Unchecked exception; DelegatingStringHandler throws it when parsing yields null.
 */
package com.lansavik.general.base.http;

public class HttpException extends RuntimeException {
    public HttpException() {
        super();
    }

    public HttpException(String msg) {
        super(msg);
    }
}
