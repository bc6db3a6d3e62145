/*
 * Stand-in for the third-party analytics SDK's page agent (not served by any registry), under the
 * names the app calls. It only counts the pages shown; nothing is sent anywhere.
 */
package com.e.a;

import android.app.Activity;
import android.util.Log;

public class b_2 {

    private static int resumedPages;

    /** The page goes out of sight (called from onPause). */
    public static void a(Activity activity) {
        resumedPages = Math.max(0, resumedPages - 1);
        Log.d("Analytics", "page end " + activity.getClass().getSimpleName());
    }

    /** The page comes into sight (called from onResume). */
    public static void b(Activity activity) {
        resumedPages++;
        Log.d("Analytics", "page start " + activity.getClass().getSimpleName());
    }

    /** The app's first screen starts the agent. */
    public static void c(Activity activity) {
        Log.d("Analytics", "agent started from " + activity.getClass().getSimpleName());
    }
}
