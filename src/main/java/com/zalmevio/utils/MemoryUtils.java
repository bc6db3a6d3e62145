/*
 * Asks the ActivityManager for the memory info of the current process and returns its total PSS,
 * or 0 when no info comes back.
 */
package com.zalmevio.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

/**
 * How much memory the app uses.
 */
public class MemoryUtils {

    /** The app process's total proportional set size, in KB. */
    public static int getMemoryUsage(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the current pid is asked for, so the first entry is this process.
        Debug.MemoryInfo[] info = manager.getProcessMemoryInfo(new int[]{Process.myPid()});
        return info == null || info.length == 0 ? 0 : info[0].getTotalPss();
    }
}
