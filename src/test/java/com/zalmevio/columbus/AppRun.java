package com.zalmevio.columbus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.configration.ConfigurationManager;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.stub.server.BackendServer;
import com.zalmevio.util.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the start and the tests share: the backend stand-in with the app's API-domain setting pointed
 * at it (as the debug screen's switch does), and waiting on the main looper for an answer.
 */
public final class AppRun {

    private AppRun() {
    }

    public static BackendServer startBackend() throws Exception {
        BackendServer backend = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DomainModel local = new DomainModel("本机", backend.url());
        PreferenceUtil.putString(app, "custom_domain", JsonHelper.toJson(local));
        ApiEndpoints.apiDomain = local;
        // The app's singletons outlive each test's application in the host: a configuration request
        // left unanswered by an earlier test would keep this one from asking again.
        Field request = ConfigurationManager.class.getDeclaredField("request");
        request.setAccessible(true);
        request.set(ConfigurationManager.getInstance(), null);
        return backend;
    }

    /** Runs the main looper until the condition holds (at most about ten seconds). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The texts a user sees in this view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
