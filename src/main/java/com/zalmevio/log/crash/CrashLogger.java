/*
 * Installs itself as the default uncaught exception handler, keeping the handler it replaces. On a
 * crash it builds a record from the throwable and device data, saves it through CrashInfoHelper,
 * and posts it as JSON from a separate thread. It waits at most three seconds before passing the
 * exception to the previous handler, so the usual crash behaviour still follows. Errors inside
 * this work are swallowed, so the previous handler is always reached.
 */
package com.zalmevio.log.crash;

import android.os.Build;

import com.zalmevio.base.AppComponent;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.util.AppInfoUtils;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Records an uncaught exception as the last crash and reports it to the trace server, then lets the
 * process end as it would have.
 */
public class CrashLogger implements Thread.UncaughtExceptionHandler {

    private final String url;
    /**
     * This is the handler that was the default before init. If it is null, the crash ends with
     * this handler.
     */
    private final Thread.UncaughtExceptionHandler next;

    private CrashLogger(String url, Thread.UncaughtExceptionHandler next) {
        this.url = url;
        this.next = next;
    }

    public static void init(String url) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Unwrapping an existing CrashLogger stops a second init from chaining one CrashLogger to
        // another and reporting each crash twice. Only the newest URL stays, in front of the
        // original handler.
        if (current instanceof CrashLogger) {
            current = ((CrashLogger) current).next;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogger(url, current));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            final CrashInfoModel crash = describe(thread, throwable);
            // The record is saved before reporting, so if the post fails or is too slow, the
            // record is still in preferences.
            CrashInfoHelper.saveCrashInfo(crash);
            // Sent from its own thread: the main thread may not use the network.
            Thread reporter = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        report(crash);
                    } catch (Exception ignored) {
                        // The crash stays saved for the next start.
                    }
                }
            });
            reporter.start();
            // Waits at most 3000 ms for the post, then carries on to the previous handler whether
            // or not the report finished.
            reporter.join(3000);
        } catch (Throwable ignored) {
            // Nothing more can be done while the process is ending.
        }
        if (next != null) {
            next.uncaughtException(thread, throwable);
        }
    }

    private static CrashInfoModel describe(Thread thread, Throwable throwable) {
        AppComponent app = AppComponent.getInstance();
        Throwable cause = throwable;
        // Walks to the innermost cause. For a RuntimeException wrapping an IOException, cause is
        // the IOException while exp stays the RuntimeException.
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        CrashInfoModel crash = new CrashInfoModel();
        crash.uuid = UUID.randomUUID().toString();
        // Uses the device's local time, formatted with Locale.US so the digits are ASCII whatever
        // the user's language.
        crash.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        crash.app = app.getPackageName();
        crash.appv = AppInfoUtils.getVersionName(app);
        crash.dev = Build.MODEL;
        crash.sys = "Android";
        crash.sysv = Build.VERSION.RELEASE;
        crash.cause = String.valueOf(cause);
        crash.exp = String.valueOf(throwable);
        crash.stack = stack.toString();
        crash.extra = "thread=" + thread.getName();
        return crash;
    }

    private void report(CrashInfoModel crash) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read timeouts of 3000 ms each keep the post within reach of the join limit
        // in uncaughtException.
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(3000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(JsonHelper.toJson(crash).getBytes(StandardCharsets.UTF_8));
        out.close();
        connection.getResponseCode();
        connection.disconnect();
    }
}
