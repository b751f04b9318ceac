/*
 * Stand-in for the outside library z.hol: status, body and headers of an HTTP answer.
 */
package z.hol.net.http;

import java.util.List;
import java.util.Map;

public class HttpResponse {
    private final int statusCode;
    private final String content;
    private final Map<String, List<String>> headers;

    HttpResponse(int statusCode, String content, Map<String, List<String>> headers) {
        this.statusCode = statusCode;
        this.content = content;
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getContent() {
        return content;
    }

    /** The first value of the header (name compared without case), or null. */
    public String getHeader(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }
}
