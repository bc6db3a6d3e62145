package com.zalmevio.log;

import android.util.Log;

/**
 * The app's debug log, written to logcat under the tag "Columbus" or the one given.
 */
public class Logger {

    private static final String TAG = "Columbus";

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void json(Object json) {
        Log.d(TAG, String.valueOf(json));
    }

    public static void warn(Object message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void e(Object message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }
}
