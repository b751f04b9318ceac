package com.lansavik.general.base.http;

/**
 * Every subclass instance calls a(true) during construction.
 */
public abstract class DefaultResponseHandler extends com.a.a.a.f {

    public DefaultResponseHandler() {
        a(true);
    }
}
