/*
 * Compares the running SDK level with a fixed version code so callers can branch on platform
 * features.
 */
package com.zalmevio.util;

import android.os.Build;

/**
 * Checks on the Android version the app runs on.
 */
public class DeviceUtils {

    /** Android 8.0 (O) or later. */
    public static boolean isAndroidO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
