/*
 * Holds an HTTP response's status, body and headers, keeping headers both as a name-to-value map
 * and as a list of Header objects. Each convenience constructor derives whichever header form it
 * lacks and delegates to the main constructor.
 */
package app.core;

import com.android.volley.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class HttpResponse {
  public final int statusCode;
  public final byte[] body;
  public final Map headerMap;
  public final List headerList;
  public final boolean keepAlive;

  /**
   * Null gives null, an empty map gives a shared empty list, and otherwise each entry becomes one
   * Header in the map's iteration order.
   */
  public static List toHeaderList(Map headers) {
    final List list;
    if (headers == null) {
      list = null;
    } else if (headers.isEmpty()) {
      list = Collections.<Header>emptyList();
    } else {
      list = new ArrayList<Header>(headers.size());
      for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
        list.add(new Header((String) entry.getKey(), (String) entry.getValue()));
      }
    }
    return list;
  }

  // The receive time is accepted but not stored.
  public HttpResponse(int statusCode, byte[] body, Map headers, List headerList, boolean keepAlive, long receivedAt) {
    this.statusCode = statusCode;
    this.body = body;
    this.headerMap = headers;
    // Exposed as an unmodifiable view; a null list stays null.
    this.headerList = headerList == null ? null : Collections.unmodifiableList(headerList);
    this.keepAlive = keepAlive;
  }

  public HttpResponse(int statusCode, byte[] body, boolean keepAlive, long receivedAt, List headerList) {
    this(statusCode, body, toHeaderMap(headerList), headerList, keepAlive, receivedAt);
  }

  /**
   * Keys are case-insensitive, so later duplicates overwrite earlier ones. For example,
   * "Set-Cookie: a" then "set-cookie: b" gives one key mapped to "b". Null gives null and an empty
   * list gives a shared empty map.
   */
  private static Map toHeaderMap(List headerList) {
    Map headers = null;
    if (headerList != null) {
      if (headerList.isEmpty()) {
        headers = Collections.emptyMap();
      } else {
        headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (Object obj : headerList) {
          Header header = (Header)obj;
          headers.put(header.getName(), header.getValue());
        }
      }
    }
    return headers;
  }

  public HttpResponse(int statusCode, byte[] body, Map headers, boolean keepAlive, long receivedAt) {
    this(statusCode, body, headers, toHeaderList(headers), keepAlive, receivedAt);
  }

  /**
   * Defaults to status 200, keepAlive false and receive time 0.
   */
  public HttpResponse(byte[] body, Map headers) {
    this(200, body, headers, toHeaderList(headers), false, 0L);
  }
}
