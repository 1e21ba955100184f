/*
 * Holds one HTTP response: URL, status code, headers, body bytes, content type and whether it came
 * from a cache. The map and array are stored by reference, so they are shared with the caller.
 */
package app.core;

import java.util.Map;

public final class HttpResponse2 {
    public final int statusCode;
    public final Map headers;
    public final byte[] body;
    public final String url;
    public final String contentType;

    public final boolean fromCache;

    public HttpResponse2(String url, int statusCode, Map headers,
                         byte[] body, String contentType, boolean fromCache) {
        this.url = url;
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
        this.contentType = contentType;
        this.fromCache = fromCache;
    }
}
