package com.lansavik.general.base.http;

import android.util.Log;

import com.a.a.a.n;
import com.a.a.a.p;
import com.a.a.a.q;
import com.a.a.a.r;

public class HttpLine {

    /**
     * On by default, logging the URL and params of every request.
     */
    public static boolean debugEnabled = true;

    private static String charset = "UTF-8";
    /**
     * One client is shared by every get and post call.
     */
    private static ThreadedHttpClient client = new ThreadedHttpClient();
    private static n retryHandler = null;

    static {
        // Runs once at class load, before any request.
        client.a(30 * 1000);
    }

    public static com.a.a.a.a_2 getClient() {
        return client;
    }

    public static p get(String url, q params,
            r respHandler) {
        if (debugEnabled) {
            Log.d("HttpLine", "Get, " + url + ", params:" + params);
        }
        return client.a(url, params, respHandler);
    }

    public static p post(String url, q params,
            r respHandler) {
        if (debugEnabled) {
            Log.d("HttpLine", "Post, " + url + ", params:" + params);
        }
        return client.b(url, params, respHandler);
    }
}
