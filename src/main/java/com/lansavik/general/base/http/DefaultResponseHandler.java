package com.lansavik.general.base.http;

/**
 * Every subclass instance calls setUseSynchronousMode(true) during construction.
 */
public abstract class DefaultResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    public DefaultResponseHandler() {
        setUseSynchronousMode(true);
    }
}
