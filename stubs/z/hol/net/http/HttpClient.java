/*
 * Stand-in for the outside library z.hol: a small synchronous HTTP client over
 * HttpURLConnection. Method 0 is GET (parameters in the query), 1 is POST (urlencoded form).
 */
package z.hol.net.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpClient {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private static final Map<String, String> defaultHeaders = new LinkedHashMap<String, String>();
    private HttpURLConnection current;

    public static void setDefaultHeader(String name, String value) {
        synchronized (defaultHeaders) {
            defaultHeaders.put(name, value);
        }
    }

    public static List<NameValuePair> buildParams(String[] keys, String[] values) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        for (int i = 0; i < keys.length && i < values.length; i++) {
            params.add(new BasicNameValuePair(keys[i], values[i]));
        }
        return params;
    }

    /** POST. */
    public HttpResponse execute(String url, List<NameValuePair> params) {
        return executeMethod(METHOD_POST, url, params);
    }

    public HttpResponse executeMethod(int method, String url, List<NameValuePair> params) {
        return executeWithOption(method, url, params, true);
    }

    /**
     * @param followRedirects follow 3xx answers
     * @return null when the server can't be reached
     */
    public HttpResponse executeWithOption(int method, String url, List<NameValuePair> params,
            boolean followRedirects) {
        String query = encode(params);
        try {
            String target = method == METHOD_GET && query.length() > 0
                    ? url + (url.indexOf('?') < 0 ? "?" : "&") + query : url;
            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            current = conn;
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(followRedirects);
            synchronized (defaultHeaders) {
                for (Map.Entry<String, String> h : defaultHeaders.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (method != METHOD_GET) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = "";
            if (in != null) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) != -1) buf.write(b, 0, n);
                in.close();
                body = buf.toString("UTF-8");
            }
            return new HttpResponse(status, body, conn.getHeaderFields());
        } catch (IOException e) {
            return null;
        } finally {
            if (current != null) current.disconnect();
            current = null;
        }
    }

    public void close() {
        HttpURLConnection conn = current;
        if (conn != null) conn.disconnect();
    }

    private static String encode(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) return "";
        try {
            for (NameValuePair p : params) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
