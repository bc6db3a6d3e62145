/*
 * Writes each message to logcat at debug, info, warning or error level and mirrors it, coloured by
 * level, onto the debug console. Every public method ends in a Log call followed by print. d,
 * debug and json share the light-grey debug path, while info and log share the white info path.
 * print looks the console up on every call and posts the append to the main looper, so logging may
 * happen from any thread.
 */
package com.zalmevio.log;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zalmevio.base.AppComponent;
import com.zalmevio.debug.DebugConsoleView;
import com.zalmevio.debug.DebugManager;

/**
 * The app's debug log, written to logcat under the tag "Columbus" or the one given, and shown on the
 * debug console while it is on.
 */
public class Logger {

    private static final String TAG = "Columbus";

    public static void d(Object message) {
        debug(TAG, message);
    }

    public static void debug(Object message) {
        debug(TAG, message);
    }

    public static void debug(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
        print(Color.LTGRAY, message);
    }

    public static void log(Object message) {
        log(TAG, message);
    }

    public static void log(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
        print(Color.WHITE, message);
    }

    public static void info(Object message) {
        log(TAG, message);
    }

    public static void json(Object json) {
        debug(TAG, json);
    }

    public static void warn(Object message) {
        // warn has no tag overload and always logs under TAG.
        Log.w(TAG, String.valueOf(message));
        print(Color.YELLOW, message);
    }

    public static void e(Object message) {
        e(TAG, message);
    }

    public static void e(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
        print(Color.RED, message);
    }

    /** Adds the line to the debug console, on the main thread, when the console is on. */
    private static void print(final int color, final Object message) {
        // When AppComponent has no context yet, the console lookup is skipped. A null console
        // means the message reaches only logcat.
        final DebugConsoleView console = AppComponent.getContext() == null ? null : DebugManager.getInstance().getConsole();
        if (console != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The text is HTML-escaped before it is appended, so "a<b" arrives as
                    // "a&lt;b".
                    console.appendLine(color, TextUtils.htmlEncode(String.valueOf(message)));
                }
            });
        }
    }
}
