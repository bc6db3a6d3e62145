/*
 * Stores a simulation mode in preferences and applies it in simulate: loss throws an IOException
 * before the request goes out, slower blocks the calling thread for three seconds, and smooth or
 * any other value does nothing.
 */
package com.zalmevio.utils;

import com.zalmevio.base.AppComponent;
import com.zalmevio.util.PreferenceUtil;

import java.io.IOException;

/**
 * The debug screen's network simulation: every request goes through as it is, slower, or is lost.
 * The mode is kept in the preference "percentage".
 */
public class NetworkMode {

    public static final int NET_SMOOTH = 0;
    public static final int NET_SLOWER = 50;
    public static final int NET_LOSS = 100;

    private static final String KEY = "percentage";
    private static final long SLOWER_DELAY_MILLIS = 3000;

    public static void setNetworkMode(int mode) {
        PreferenceUtil.putInt(AppComponent.getInstance(), KEY, mode);
    }

    public static int getNetworkMode() {
        return PreferenceUtil.getInt(AppComponent.getInstance(), KEY, NET_SMOOTH);
    }

    /** Called before each request is sent, on its background thread. */
    public static void simulate() throws IOException {
        // Without an app instance no preference can be read, so smooth is assumed.
        int mode = AppComponent.getInstance() == null ? NET_SMOOTH : getNetworkMode();
        if (mode == NET_LOSS) {
            throw new IOException("simulated packet loss");
        }
        if (mode == NET_SLOWER) {
            try {
                Thread.sleep(SLOWER_DELAY_MILLIS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the thread can still see it; the request then
                // goes ahead without the full delay.
                Thread.currentThread().interrupt();
            }
        }
    }
}
