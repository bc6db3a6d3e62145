/*
 * Builds the device facts shown in feedback from Build fields, and judges rooting by looking for
 * an su binary in three system directories.
 */
package com.zalmevio.util;

import android.os.Build;

import java.io.File;

/**
 * The device's model, system and whether it is rooted, as feedback reports them.
 */
public class DeviceInfoUtils {

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getSystemName() {
        return "Android";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isRooted() {
        // Only the file's presence is checked, not whether it can run.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
