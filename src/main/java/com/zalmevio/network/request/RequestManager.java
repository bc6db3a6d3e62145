/*
 * Adds a cache time in minutes, fixed at construction, to BaseRequest. The two-argument
 * constructor means no caching.
 */
package com.zalmevio.network.request;

/**
 * Base of the app's requests: a URL and method, and optionally how long a cached answer may be shown.
 */
public class RequestManager extends BaseRequest {

    private final int cacheTime;

    public RequestManager(String url, String method) {
        this(url, method, 0);
    }

    public RequestManager(String url, String method, int cacheTime) {
        super(url, method);
        this.cacheTime = cacheTime;
    }

    @Override
    public int getCacheTime() {
        return cacheTime;
    }
}
