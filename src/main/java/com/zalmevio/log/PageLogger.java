/*
 * Sends one analytics event per call, labelled with the activity's simple class name, with an
 * empty value and no extra data.
 */
package com.zalmevio.log;

import android.app.Activity;

import com.zalmevio.log.analysis.AnalysisLogger;

/**
 * Records each page the user comes to as an analytics event.
 */
public class PageLogger {

    public static void trackResume(Activity activity) {
        AnalysisLogger.logEvent("页面", "页面展示", activity.getClass().getSimpleName(), "", null);
    }
}
