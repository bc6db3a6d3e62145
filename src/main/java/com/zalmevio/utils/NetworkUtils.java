/*
 * Reports the active connection's type and the mobile operator's name from system services, giving
 * -1 or an empty string when a service is missing.
 */
package com.zalmevio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The connection the device has now.
 */
public class NetworkUtils {

    /** The active connection's type (ConnectivityManager.TYPE_*), or -1 without a connection. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected yet counts as none.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }
}
