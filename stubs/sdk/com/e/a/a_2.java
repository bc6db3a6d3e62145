/*
 * Stand-in for the third-party analytics SDK's configuration (not served by any registry), under
 * the names the app calls. It keeps the switch and does nothing else.
 */
package com.e.a;

public class a_2 {

    static boolean enabled;

    /** Turns the SDK's reporting on or off. */
    public static void a(boolean on) {
        enabled = on;
    }
}
