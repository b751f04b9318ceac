/*
 * Converts raw response bytes to a String using the handler's charset, UTF-8 by default, and
 * passes it to the abstract String overloads of onSuccess and onFailure.
 */
package com.lansavik.general.base.http;

import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public abstract class StringResponseHandler extends DefaultResponseHandler {

    public StringResponseHandler() {
        this("UTF-8");
    }

    public StringResponseHandler(String charset) {
        // setCharset stores the charset that getCharset later returns for decoding.
        setCharset(charset);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        onSuccess(statusCode, headers, decode(body, getCharset()));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            byte[] data,
            Throwable error) {
        onFailure(statusCode, headers, decode(data, getCharset()), error);
    }

    public abstract void onSuccess(int statusCode, Header[] headers,
            String data);

    public abstract void onFailure(int statusCode, Header[] headers,
            String data,
            Throwable error);

    /**
     * Returns null for null content or an unknown encoding name; the encoding error is logged
     * rather than thrown, so subclasses then receive a null body.
     */
    public static String decode(byte[] content, String encoding) {
        String result = null;
        if (content != null) {
            try {
                result = new String(content, encoding);
            } catch (UnsupportedEncodingException e) {
                Log.e("SyncStringResponseHandler", "Encoding response into string failed", e);
            }
        }
        return result;
    }
}
