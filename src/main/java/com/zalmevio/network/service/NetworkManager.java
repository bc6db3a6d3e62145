/*
 * Runs each request in three stages. On the calling thread it applies interceptors, builds headers
 * and body bytes, and registers the listener in running. On the main thread it reports the start
 * and any fresh cached answer. On a pool thread it sends the request, caches a 2xx envelope, and
 * posts the final answer back to the main thread. Every main-thread callback goes through deliver,
 * which drops it once the request has left running; this is how cancel silences a request without
 * stopping the network call. The cache lives in memory, keyed by method, URL and body text.
 */
package com.zalmevio.network.service;

import android.os.Handler;
import android.os.Looper;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.Logger;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.request.RequestBodies;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.utils.NetworkMode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests over HTTP on background threads and delivers their answers to the listener on the
 * main thread. A cancelled request calls back nobody.
 */
public class NetworkManager {

    /** Sees every request and answer; returning true consumes it, so the listener hears nothing. */
    public interface Interceptor {
        /**
         * Runs on the caller's thread before anything is built. Returning true means the request
         * is never registered or sent.
         */
        boolean beforeRequest(BaseRequest request, RequestListener<BaseRequest, BaseResponse> listener);

        /**
         * Runs on the main thread after the request has been removed from running. Returning true
         * hides the answer from the listener.
         */
        boolean afterResponse(BaseRequest request, BaseResponse response, RequestListener<BaseRequest, BaseResponse> listener);
    }

    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * A cached pool puts no limit on how many requests are in flight at once.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Interceptor> interceptors = new CopyOnWriteArrayList<>();
    /** Requests under way, with the listener each answers to. */
    private final Map<BaseRequest, RequestListener<BaseRequest, BaseResponse>> running = new ConcurrentHashMap<>();
    /**
     * Maps the key built in execute to a cached envelope. Entries are never removed, only replaced
     * by a newer 2xx answer for the same key.
     */
    private final Map<String, CachedResult> cache = new ConcurrentHashMap<>();

    private static class CachedResult {
        final ResultModel result;
        /**
         * The arrival time of the answer in epoch milliseconds, compared against getCacheTime
         * minutes.
         */
        final long time;

        CachedResult(ResultModel result, long time) {
            this.result = result;
            this.time = time;
        }
    }

    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * Sends the request; the listener may be null. Headers and body are built now, so what the request
     * reads (the session token) is taken as it is at this call.
     */
    public void execute(final BaseRequest request, RequestListener<BaseRequest, BaseResponse> listener) {
        for (Interceptor interceptor : interceptors) {
            if (interceptor.beforeRequest(request, listener)) {
                return;
            }
        }
        // addHeaders runs before the body is read, so a subclass can still set the body there.
        request.addHeaders();
        final Object body;
        final byte[] bytes;
        try {
            body = request.getBody();
            // getBytes runs here on the caller's thread. A body that is not a RequestBodies.Body
            // leaves bytes null, and the request goes without a body.
            bytes = body instanceof RequestBodies.Body ? ((RequestBodies.Body) body).getBytes() : null;
        } catch (final IllegalStateException e) {
            running.put(request, listener == null ? NO_LISTENER : listener);
            deliver(request, new Runnable() {
                @Override
                public void run() {
                    RequestListener<BaseRequest, BaseResponse> target = running.remove(request);
                    if (target != null) {
                        target.handleError(request, new BaseResponse(request, null, BaseResponse.NETWORK_ERROR, String.valueOf(e.getMessage()), false));
                    }
                }
            });
            return;
        }
        // For example, POST /a with form body x=1 gives the key "POST /a x=1", while a GET with no
        // body gives "GET /a " with a trailing space.
        final String cacheKey = request.getMethod() + " " + request.getUrl() + " " + (bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8));
        // A null listener is stored as NO_LISTENER because ConcurrentHashMap cannot hold null, and
        // a missing entry means the request was cancelled.
        running.put(request, listener == null ? NO_LISTENER : listener);

        // This callback is posted before the send is queued, so onRequestStart and any cached
        // answer always reach the main thread before the final answer.
        deliver(request, new Runnable() {
            @Override
            public void run() {
                listenerOf(request).onRequestStart(request);
                CachedResult cached = cache.get(cacheKey);
                // With a cache time of 5, an entry 4 minutes old (240000 < 300000 ms) is delivered
                // as a 200 with fromCache true. The request stays registered, so the network
                // answer still follows.
                if (request.getCacheTime() > 0 && cached != null
                        && System.currentTimeMillis() - cached.time < request.getCacheTime() * 60000L) {
                    listenerOf(request).handleResponse(request, new BaseResponse(request, cached.result, 200, null, true));
                }
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // send never throws; every failure comes back as a NETWORK_ERROR response.
                final BaseResponse response = send(request, body, bytes);
                Logger.log(request.getMethod() + " " + request.getUrl() + " " + response.getError());
                // Only 2xx answers of caching requests are stored, and this happens on the pool
                // thread even if the request has been cancelled meanwhile.
                if (response.getError() >= 200 && response.getError() < 300 && request.getCacheTime() > 0) {
                    cache.put(cacheKey, new CachedResult(response.getResult(), System.currentTimeMillis()));
                }
                deliver(request, new Runnable() {
                    @Override
                    public void run() {
                        // Removing the entry before calling back makes this the last callback. A
                        // request that was cancelled or already removed gets nothing.
                        RequestListener<BaseRequest, BaseResponse> target = running.remove(request);
                        if (target == null) {
                            return;
                        }
                        for (Interceptor interceptor : interceptors) {
                            if (interceptor.afterResponse(request, response, target)) {
                                return;
                            }
                        }
                        // Anything outside 200-299, including 3xx and NETWORK_ERROR, goes to
                        // handleError.
                        if (response.getError() >= 200 && response.getError() < 300) {
                            target.handleResponse(request, response);
                        } else {
                            target.handleError(request, response);
                        }
                    }
                });
            }
        });
    }

    /** Drops the request so that its listener hears no more of it. */
    public void cancel(BaseRequest request, RequestListener<BaseRequest, BaseResponse> listener, boolean interrupt) {
        // Removing the entry is all that cancelling does. The HTTP call still runs to the end, its
        // answer may still enter the cache, and deliver drops its callbacks.
        running.remove(request);
    }

    public void cancelAll() {
        // Drops every pending callback, while cached answers stay.
        running.clear();
    }

    private RequestListener<BaseRequest, BaseResponse> listenerOf(BaseRequest request) {
        // Falls back to NO_LISTENER, so a callback racing with cancel calls nothing instead of
        // failing on null.
        RequestListener<BaseRequest, BaseResponse> listener = running.get(request);
        return listener == null ? NO_LISTENER : listener;
    }

    /** Runs the callback on the main thread unless the request was cancelled meanwhile. */
    private void deliver(final BaseRequest request, final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The check happens when the post runs, not when it is made, so a cancel at any
                // moment before then wins.
                if (running.containsKey(request)) {
                    callback.run();
                }
            }
        });
    }

    private BaseResponse send(BaseRequest request, Object body, byte[] bytes) {
        HttpURLConnection connection = null;
        try {
            // Called first on the pool thread; any IOException or RuntimeException from it becomes
            // a NETWORK_ERROR answer.
            NetworkMode.simulate();
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(request.getMethod());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // GET requests never carry a body, even when one is set.
            if (bytes != null && !"GET".equals(request.getMethod())) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", ((RequestBodies.Body) body).getContentType());
                // Fixed-length streaming sends the known byte count as Content-Length.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int status = connection.getResponseCode();
            // For statuses of 400 and above, the body comes from the error stream, which may be
            // null; the text is then empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? "" : read(in, request);
            // The envelope is parsed for error statuses too. A RuntimeException from parsing turns
            // the whole answer into NETWORK_ERROR, and a null result becomes an empty envelope.
            ResultModel result = JsonHelper.fromJson(text, ResultModel.class);
            // From 300 upwards, the HTTP reason phrase becomes the error message; below that, the
            // envelope's message is used.
            return new BaseResponse(request, result, status, status >= 300 ? connection.getResponseMessage() : null, false);
        } catch (IOException | RuntimeException e) {
            return new BaseResponse(request, null, BaseResponse.NETWORK_ERROR, String.valueOf(e.getMessage()), false);
        } finally {
            if (connection != null) {
                // disconnect runs on every path, failures included.
                connection.disconnect();
            }
        }
    }

    private String read(InputStream in, final BaseRequest request) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads to the end in 8 KB chunks. The size is known only afterwards, so progress is
        // reported once, with total equal to finished.
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
        in.close();
        final int length = out.size();
        deliver(request, new Runnable() {
            @Override
            public void run() {
                listenerOf(request).onRequestProgress(request, length, length);
            }
        });
        // Always decoded as UTF-8, whatever charset the server declares.
        return out.toString("UTF-8");
    }

    /**
     * Stands in for a null listener, so running can hold an entry and callbacks need no null
     * checks.
     */
    private static final RequestListener<BaseRequest, BaseResponse> NO_LISTENER = new RequestListener<BaseRequest, BaseResponse>() {
        @Override
        public void onRequestStart(BaseRequest request) {
        }

        @Override
        public void onRequestProgress(BaseRequest request, int total, int finished) {
        }

        @Override
        public void handleResponse(BaseRequest request, BaseResponse response) {
        }

        @Override
        public void handleError(BaseRequest request, BaseResponse response) {
        }
    };
}
