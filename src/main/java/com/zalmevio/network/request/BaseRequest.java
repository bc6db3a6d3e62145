/*
 * Mutable description of one HTTP call: a fixed URL and method, an ordered header map, a body
 * object and a caller tag. NetworkManager calls addHeaders, reads the headers and body, and uses
 * getCacheTime to decide whether to keep and show cached answers.
 */
package com.zalmevio.network.request;

import com.zalmevio.network.core.Request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: URL, method, headers and a body from {@link RequestBodies}.
 */
public class BaseRequest implements Request {

    private final String url;
    private final String method;
    /**
     * The LinkedHashMap keeps headers in the order they were added. Adding a name again replaces
     * its value, and a null value is stored as an empty string.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Only bodies implementing RequestBodies.Body are sent by NetworkManager; any other object
     * leaves the request without a body.
     */
    private Object body;
    /**
     * The tag is opaque here. BaseResponse hands it back so a listener can tell answers apart.
     */
    private Object tag;

    public BaseRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value == null ? "" : value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** Subclasses add their headers here; it runs when the request is handed to the manager. */
    public void addHeaders() {
    }

    /** Minutes a cached answer to the same request may be shown before the fresh one; 0 caches nothing. */
    public int getCacheTime() {
        return 0;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
