/*
 * Static entry point that logs GET and POST requests and forwards them to one shared
 * ThreadedHttpClient with a 30 second timeout.
 */
package com.lansavik.general.base.http;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class HttpLine {

    /**
     * Public and mutable; while true, each request's URL and params are written to the debug log.
     */
    public static boolean debugEnabled = true;

    private static String charset = "UTF-8";
    /**
     * One client shared by every caller; the static block configures its timeout once, at class
     * load.
     */
    private static ThreadedHttpClient client = new ThreadedHttpClient();

    static {
        client.setTimeout(30 * 1000);
    }

    public static AsyncHttpClient getClient() {
        return client;
    }

    public static RequestHandle get(String url, RequestParams params,
            ResponseHandlerInterface respHandler) {
        if (debugEnabled) {
            Log.d("HttpLine", "Get, " + url + ", params:" + params);
        }
        return client.get(url, params, respHandler);
    }

    public static RequestHandle post(String url, RequestParams params,
            ResponseHandlerInterface respHandler) {
        if (debugEnabled) {
            Log.d("HttpLine", "Post, " + url + ", params:" + params);
        }
        return client.post(url, params, respHandler);
    }
}
