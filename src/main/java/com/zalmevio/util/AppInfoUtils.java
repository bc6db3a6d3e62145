/*
 * Reads the app's version, debuggable flag and process names from the package manager and activity
 * manager, returning fallback values instead of throwing when the package or service is
 * unavailable.
 */
package com.zalmevio.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app and its processes.
 */
public class AppInfoUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic fields the version getters read; a missing package
            // gives null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version code as text, as the request headers carry it. */
    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Falls back to "0" when the package info cannot be read.
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Empty rather than null when the package or its version name is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static boolean isDebuggable(Context context) {
        // Tests the FLAG_DEBUGGABLE bit of the application's flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The name of the process with this id, or null when it is not one of the app's. */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing manager or process list ends in null, as does a pid that matches none of the
        // listed processes.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }
}
