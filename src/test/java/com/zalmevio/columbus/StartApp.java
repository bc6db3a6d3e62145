/*
 * Runs the app from its launcher screen against the BackendServer under Robolectric and prints
 * where it ends up. The splash activity is set up, and the looper runs until the splash starts
 * another activity. That activity is then built from the started intent. After one more second of
 * looper time, its class name and visible texts are printed. The backend is stopped in the finally
 * block even when a step throws.
 */
package com.zalmevio.columbus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zalmevio.columbus.main.activity.SplashScreenActivity;
import com.zalmevio.stub.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start in its host: starts the backend stand-in, points the app at it, starts the
 * launcher screen, runs past the splash and prints the screen reached with its visible texts.
 * README's start command runs it; it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = AppRun.startBackend();
        try {
            Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            Intent[] next = new Intent[1];
            AppRun.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            // If the splash started nothing within waitUntil's limit, the splash itself is
            // reported. Otherwise the activity class is loaded by name from the intent's
            // component.
            Activity screen = next[0] == null ? splash : Robolectric.buildActivity(
                    Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            System.out.println("Texts: " + AppRun.texts(screen.getWindow().getDecorView()));
        } finally {
            backend.stop();
        }
    }
}
