/*
 * Builds an event map from the caller's fields plus a timestamp and serialises it to JSON on the
 * calling thread. It then queues an HTTP POST on a single background thread, so events go out one
 * after another in call order. Nothing is sent until init supplies a URL, and while disabled,
 * events are dropped at the call. A failed send is only logged as a warning; the event is neither
 * retried nor kept.
 */
package com.zalmevio.log.analysis;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.log.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts analytics events as JSON to the trace server, one at a time on a background thread.
 */
public class AnalysisLogger {

    public static boolean enabled = true;

    private static String url;
    /**
     * A single thread means a slow post holds back every later event, which waits in the
     * executor's queue.
     */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    /** Points the logger at the trace server's event address. */
    public static void init(String url) {
        AnalysisLogger.url = url;
    }

    public static void setEnabled(boolean enabled) {
        AnalysisLogger.enabled = enabled;
    }

    public static void logEvent(String category, String action, String label, String value, Map<String, String> extra) {
        if (!enabled || url == null) {
            return;
        }
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("category", category);
        event.put("action", action);
        event.put("label", label);
        event.put("value", value);
        event.put("extra", extra);
        event.put("time", System.currentTimeMillis());
        // The URL and the body bytes are captured now. A later init with another address, or a
        // later change to the extra map, does not alter an event already queued.
        final String target = url;
        final byte[] body = JsonHelper.toJson(event).getBytes(StandardCharsets.UTF_8);
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    // Reading the response code makes the request complete. The status itself is
                    // ignored, so a 500 answer still counts as sent.
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    Logger.warn("analytics event not sent: " + e);
                }
            }
        });
    }
}
