/*
 * Holds the process-wide shared services and tracks whether the app is visible. onCreate publishes
 * the instance and stores the network manager both in a field and in the services map under "api".
 * The onActivity methods are plain methods, not lifecycle callbacks registered by this class, so
 * activities must call them. From those calls the class counts resumed activities, fires
 * onAppStart once, and turns resumes and pauses into foreground and background events, with the
 * background event delayed.
 */
package com.zalmevio.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalmevio.network.service.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The application base: holds the shared services (the network manager under "api"), knows the
 * activity in front, and tells subclasses when the app starts and when it comes to the foreground
 * or goes to the background.
 */
public class AppComponent extends Application {

    /** How long no activity may be resumed before the app counts as in the background. */
    private static final long BACKGROUND_DELAY_MILLIS = 500;

    /**
     * Set only in onCreate, so getInstance and getContext return null until the application object
     * has been created.
     */
    private static AppComponent instance;

    private final Map<String, Object> services = new HashMap<>();
    /**
     * Bound to the main looper, so the delayed background check always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NetworkManager networkManager;
    private Activity currentActivity;
    private boolean started;
    private boolean foreground;
    private int resumedActivities;

    /**
     * The count is checked again when this runs, because an activity may have resumed during the
     * delay. For example, if A pauses (count 1 to 0, check posted) and B resumes within 500 ms
     * (count back to 1, check removed), no background event fires.
     */
    private final Runnable enterBackground = new Runnable() {
        @Override
        public void run() {
            if (resumedActivities == 0 && foreground) {
                foreground = false;
                onEnterBackground();
            }
        }
    };

    public static AppComponent getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        networkManager = new NetworkManager();
        services.put("api", networkManager);
    }

    public Object getService(String key) {
        return services.get(key);
    }

    public NetworkManager getNetworkManager() {
        return networkManager;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void onActivityCreated(Activity activity) {
        // The started flag makes onAppStart run once per application instance, on the first
        // activity reported as created.
        if (!started) {
            started = true;
            onAppStart();
        }
    }

    public void onActivityResumed(Activity activity) {
        resumedActivities++;
        // Cancelling any pending background check means a quick switch between activities never
        // reports background followed by foreground.
        handler.removeCallbacks(enterBackground);
        if (!foreground) {
            foreground = true;
            onEnterForeground();
        }
    }

    public void onActivityPaused(Activity activity) {
        // The count is clamped at zero, so a pause without a matching resume cannot drive it
        // negative and keep the zero test from passing later.
        resumedActivities = Math.max(0, resumedActivities - 1);
        if (resumedActivities == 0) {
            // Background is reported only once BACKGROUND_DELAY_MILLIS has passed with no resume
            // in between.
            handler.postDelayed(enterBackground, BACKGROUND_DELAY_MILLIS);
        }
    }

    /**
     * Does nothing by default; currentActivity keeps whatever setCurrentActivity last stored.
     */
    public void onActivityDestroyed(Activity activity) {
    }

    /** The first screen of this process is being created. */
    public void onAppStart() {
    }

    /**
     * Called from onActivityResumed once for each change from background to foreground, including
     * the very first resume.
     */
    public void onEnterForeground() {
    }

    /**
     * Called from the delayed check once no activity has resumed for BACKGROUND_DELAY_MILLIS.
     */
    public void onEnterBackground() {
    }
}
